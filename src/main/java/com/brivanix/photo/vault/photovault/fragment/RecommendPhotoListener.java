/*
 * Logs a tap on the photo-vault recommendation with GaTracker and opens the store listing for that
 * package, using the same package id and tag string for the install check and the store call.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.view.View;

import com.brivanix.photo.vault.photovault.helper.AppInstallUtils;
import com.brivanix.photo.vault.photovault.helper.GaTracker;

class RecommendPhotoListener implements View.OnClickListener {
    final VaultHomeFragment fragment;

    RecommendPhotoListener(VaultHomeFragment vaultHomeFragment) {
        this.fragment = vaultHomeFragment;
    }

    public void onClick(View view) {
        GaTracker.getInstance(this.fragment.getActivity()).trackEvent("推荐photo", "点击");
        // When the package is already installed, the tap is only logged and nothing opens.
        if (!AppInstallUtils.isAppInstalled(view.getContext(), "com.brivanix.photo.vault.four", "video.vault.one_recommend")) {
            AppInstallUtils.openAppMarket(view.getContext(), "com.brivanix.photo.vault.four", "video.vault.one_recommend");
        }
    }
}
