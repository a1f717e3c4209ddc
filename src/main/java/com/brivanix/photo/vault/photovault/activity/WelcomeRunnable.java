/*
 * Picks the first screen after the splash: the vault when finish_start_up is true, otherwise the
 * setup wizard. It starts that screen with a fade transition and closes the splash two seconds
 * later.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.content.Intent;
import android.os.Handler;

import com.brivanix.photo.vault.photovault.helper.AppPreferences;
import com.brivanix.video.vault.one.R;

class WelcomeRunnable implements Runnable {

    final WelcomeActivity activity;
    WelcomeRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean startUpFinished = AppPreferences.getInstance(activity).getBoolean("finish_start_up");
        if (startUpFinished) {
            activity.startActivity(new Intent(activity, PhotoVaultActivity.class));
        } else {
            activity.startActivity(new Intent(activity, StartUpWizardActivity.class));
        }
        // Must come right after startActivity for the fade to apply to that launch.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        new Handler().postDelayed(new FinishWelcomeRunnable(this), 2 * 1000);
    }
}
