/*
 * Forwards numeric value events to the Facebook SDK's app events logger, acting as the ads
 * plugin's ValueEventProvider. getInstance keeps one shared tracker, though the constructor is
 * public too. The logger is made lazily on first use. If creating it throws, the exception is
 * swallowed and the field stays null, so the next call tries again.
 */
package com.brivanix.photo.vault.photovault.helper;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

public class FacebookTracker extends com.welvelio.adsplugin.ads.ValueEventProvider {

    private Context context;
    private static FacebookTracker instance;
    private AppEventsLogger logger;

    public FacebookTracker(Context context) {
        this.context = context;
    }

    public static FacebookTracker getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookTracker(context);
        }
        return instance;
    }

    private  AppEventsLogger getLogger() {
        if (logger == null) {
            try {
                logger = AppEventsLogger.newLogger(context);
            } catch (Exception e) {
            }
        }
        return logger;
    }

    @Override
    public void logValue(String event, double param) {
        AppEventsLogger eventsLogger = getLogger();
        // While no logger can be made, the event is dropped.
        if (eventsLogger != null) {
            eventsLogger.logEvent(event, param);
        }
    }
}
