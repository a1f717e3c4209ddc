/*
 * Handles a tap on the ad dialog's try-now button: it launches a fixed package only when that
 * package is installed, then logs the tap to both analytics trackers.
 */
package com.brivanix.photo.vault.photovault.view;

import android.view.View;

import com.brivanix.photo.vault.photovault.AppUtils;
import com.brivanix.photo.vault.photovault.helper.FirebaseTracker;
import com.brivanix.photo.vault.photovault.helper.GaTracker;

class AppLockAdClickListener implements View.OnClickListener {
    final AppLockAdDialog dialog;

    AppLockAdClickListener(AppLockAdDialog appLockAdDialog) {
        dialog = appLockAdDialog;
    }
    @Override
    public void onClick(View view) {
        if (AppUtils.isPackageAvailable(dialog.getContext(), "com.best.applock")) {
            AppUtils.openPackage(dialog.getContext(), "com.best.applock");
        }
        // Logging sits outside the check, so every tap is recorded whether or not the package was
        // found.
        GaTracker.getInstance(view.getContext()).trackEventWithLabel("Dialog", "点击", "引导APP LOCK");
        FirebaseTracker.getInstance(dialog.getContext()).logEvent("Dialog", "引导APP_LOCK");
    }
}
