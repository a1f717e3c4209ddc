// Stand-in for Crashlytics (not the real SDK): logException records the throwable with
// android.util.Log (tag "Crashlytics") instead of reporting it.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }
}
