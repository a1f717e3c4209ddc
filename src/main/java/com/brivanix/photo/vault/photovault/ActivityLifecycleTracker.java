/*
 * Tracks whether any activity of the app is visible and runs the start-up-finished step once after
 * each return to the foreground. A counter rises in onActivityStarted and falls in
 * onActivityStopped. When it reaches zero, the static foreground flag is cleared and the
 * application's startUpPending flag is set again. The next start of a regular screen, while the
 * "finish_start_up" preference is true, calls AppUtils.onStartUpFinished and clears the flag. The
 * other callbacks do nothing.
 */
package com.brivanix.photo.vault.photovault;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brivanix.photo.vault.photovault.activity.NewPhotoVideoDialogActivity;
import com.brivanix.photo.vault.photovault.activity.StartUpWizardActivity;
import com.brivanix.photo.vault.photovault.activity.WelcomeActivity;
import com.brivanix.photo.vault.photovault.helper.AppPreferences;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    final PhotoVaultApplication application;
    /**
     * Counts activities between start and stop; when one activity opens another, the new one
     * starts before the old one stops, so the count stays above zero.
     */
    int activeActivityCount;

    ActivityLifecycleTracker(PhotoVaultApplication application) {
        this.application = application;
        activeActivityCount = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        PhotoVaultApplication.isInForeground = true;
        activeActivityCount++;
        if (application.startUpPending && AppPreferences.getInstance(activity).getBoolean("finish_start_up")) {
            // These three screens do not consume the pending flag, so the step waits for the first
            // other screen to start.
            if (!(activity instanceof WelcomeActivity || activity instanceof NewPhotoVideoDialogActivity || activity instanceof StartUpWizardActivity)) {
                AppUtils.onStartUpFinished(activity);
                application.startUpPending = false;
            }

        }

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeActivityCount--;
        // Example: with one visible activity, pressing Home stops it, the count goes from 1 to 0,
        // and the app counts as backgrounded.
        if (activeActivityCount == 0) {
            PhotoVaultApplication.isInForeground = false;
            application.startUpPending = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
