/*
 * Sends events from the ads plugin to Firebase Analytics, acting as its EventProvider. Each
 * overload builds a Bundle holding one parameter and logs it under a cleaned event name. String
 * parameter values are cut to 100 characters. Parameter keys other than the fixed "action" and
 * "value" are cleaned the same way as event names. getInstance keeps one shared tracker, and the
 * overloads take their analytics instance from it.
 */
package com.brivanix.photo.vault.photovault.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker extends com.welvelio.adsplugin.ads.EventProvider {

    private Context context;
    private static FirebaseTracker instance;
    private FirebaseAnalytics analytics;

    public FirebaseTracker(Context context) {
        this.context = context;
    }

    public static FirebaseTracker getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseTracker(context);
        }
        return instance;
    }

    /**
     * Creates the analytics instance on first use. A thrown exception is swallowed and leaves the
     * field null, so the next call tries again.
     */
    private  FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            try {
                analytics = FirebaseAnalytics.getInstance(context);
            } catch (Exception e) {
            }
        }
        return analytics;
    }

    /**
     * Each overload reads the static instance rather than this, so getInstance must have been
     * called first. While no analytics instance can be made, the event is dropped.
     */
    @Override
    public void logEvent(String event, String param) {
        FirebaseAnalytics firebaseAnalytics = instance.getAnalytics();
        Bundle params = new Bundle();
        // The single-string overload always stores its value under the key "action".
        params.putString("action", truncateValue(param));
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(sanitizeEventName(event), params);
        }
    }

    @Override
    public void logEvent(String event, String action, String param) {
        FirebaseAnalytics firebaseAnalytics = instance.getAnalytics();
        Bundle params = new Bundle();
        params.putString(sanitizeEventName(action), truncateValue(param));
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(sanitizeEventName(event), params);
        }
    }

    @Override
    public void logEventWithValue(String event, String action, long param) {
        FirebaseAnalytics firebaseAnalytics = instance.getAnalytics();
        Bundle params = new Bundle();
        params.putLong(sanitizeEventName(action), param);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(sanitizeEventName(event), params);
        }
    }

    @Override
    public void logValueEvent(String event, long param) {
        FirebaseAnalytics firebaseAnalytics = instance.getAnalytics();
        Bundle params = new Bundle();
        params.putLong("value", param);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(sanitizeEventName(event), params);
        }
    }

    /**
     * Keeps at most the first 100 characters; null and empty values pass through unchanged.
     */
    private String truncateValue(String value) {
        if (!TextUtils.isEmpty(value) && value.length() > 100) {
            value = value.substring(0, 100);
        }
        return value;
    }

    /**
     * Makes a name start with a letter, fit within 40 characters and hold only letters, digits and
     * underscores, in that order, so the added "K" counts toward the 40. For example, "1st-run"
     * becomes "K1st-run" and then "K1st_run". Each bad character is replaced everywhere with one
     * replace call. Null or empty names come back unchanged.
     */
    private String sanitizeEventName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (!Character.isLetter(name.charAt(0))) {
                name = "K" + name;
            }
            if (name.length() > 40) {
                name = name.substring(0, 40);
            }
            for (int i = 0; i < name.length(); i++) {
                if (!Character.isLetterOrDigit(name.charAt(i)) && name.charAt(i) != '_') {
                    name = name.replace(name.charAt(i), '_');
                }
            }
        }
        return name;
    }
}
