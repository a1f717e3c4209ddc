package com.brivanix.photo.vault.photovault.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Checks for a recommended app and opens its store page, tagged with a referrer.
 */
public class AppInstallUtils {

    /**
     * True when the package is installed; the referrer only tags store links.
     */
    public static boolean isAppInstalled(Context context, String packageName, String referrer) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the package's page in the store app, or on the store's web site when no store app
     * handles it.
     */
    public static void openAppMarket(Context context, String packageName, String referrer) {
        String query = "details?id=" + packageName + "&referrer=" + Uri.encode("utm_source=" + referrer);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/" + query));
            context.startActivity(intent);
        }
    }
}
