// Stand-in for Google Analytics (not the real SDK): hands out Trackers that log hits with
// android.util.Log (tag "GoogleAnalytics"/"Tracker") instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public final class GoogleAnalytics {
    private static final String TAG = "GoogleAnalytics";
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        Log.i(TAG, "newTracker " + configResId);
        return new Tracker();
    }
}
