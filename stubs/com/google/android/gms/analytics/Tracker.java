// Stand-in for Google Analytics (not the real SDK): records each hit with android.util.Log
// (tag "Tracker", message "send " + the hit's parameters) instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private static final String TAG = "Tracker";
    private final Map<String, String> params = new HashMap<String, String>();

    Tracker() {
    }

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
        Log.i(TAG, "setScreenName " + screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<String, String>(params);
        all.putAll(hit);
        Log.i(TAG, "send " + all);
    }
}
