/*
 * Logs a tap on the app-lock recommendation with GaTracker. When that package is not installed, it
 * opens its store listing, passing the same package id and tag string to both the install check
 * and the store call.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.view.View;

import com.brivanix.photo.vault.photovault.helper.AppInstallUtils;
import com.brivanix.photo.vault.photovault.helper.GaTracker;

class RecommendAppLockListener implements View.OnClickListener {
    final VaultHomeFragment fragment;

    RecommendAppLockListener(VaultHomeFragment vaultHomeFragment) {
        this.fragment = vaultHomeFragment;
    }

    public void onClick(View view) {
        // The event is logged on every tap, whether or not the app is installed.
        GaTracker.getInstance(this.fragment.getActivity()).trackEvent("推荐Applock", "点击");
        // Open the store page only when the recommended app is not installed yet
        if (!AppInstallUtils.isAppInstalled(view.getContext(), "com.brivanix.app.lock.advance.applock", "video.vault.one_recommend")) {
            AppInstallUtils.openAppMarket(view.getContext(), "com.brivanix.app.lock.advance.applock", "video.vault.one_recommend");
        }
    }
}
