// Stand-in for the Facebook SDK's app events (not the real SDK): records each event with
// android.util.Log (tag "AppEventsLogger", message "logEvent " + name [+ value]) instead of sending it.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i(TAG, "logEvent " + eventName);
    }

    public void logEvent(String eventName, double valueToSum) {
        Log.i(TAG, "logEvent " + eventName + " " + valueToSum);
    }
}
