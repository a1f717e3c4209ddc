package com.brivanix.photo.vault.photovault;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brivanix.photo.vault.photovault.activity.LockScreenActivity;
import com.brivanix.photo.vault.photovault.view.AppLockAdDialog;

/**
 * Package checks and launches, the App Lock promotion, and the hook run when the app comes back
 * to the front after setup.
 */
public class AppUtils {

    /**
     * True when the package is installed on this device.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the package is installed and has a screen to open.
     */
    public static boolean isPackageAvailable(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * Starts the package's launcher screen.
     */
    public static void openPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows the App Lock promotion dialog; its try-now button opens App Lock.
     */
    public static void openPromotion(Context context) {
        new AppLockAdDialog(context).show();
    }

    /**
     * Runs when the app comes back to the front after setup: the lock screen covers the app.
     */
    public static void onStartUpFinished(Activity activity) {
        activity.startActivity(new Intent(activity, LockScreenActivity.class));
    }
}
