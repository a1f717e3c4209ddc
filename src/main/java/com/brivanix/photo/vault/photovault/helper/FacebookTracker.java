package com.brivanix.photo.vault.photovault.helper;

import android.content.Context;

import com.facebook.appevents.t;

/**
 * Singleton that passes ad plugin events to a logger it creates lazily.
 */
public class FacebookTracker extends com.welvelio.adsplugin.ads.a.a {

    private Context context;
    private static FacebookTracker instance;
    private t logger;

    public FacebookTracker(Context context) {
        this.context = context;
    }

    public static FacebookTracker getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookTracker(context);
        }
        return instance;
    }

    /**
     * Any exception during creation is swallowed and logger stays null, so the next call tries
     * again.
     */
    private  t getLogger() {
        if (logger == null) {
            try {
                logger = t.a(context);
            } catch (Exception e) {
            }
        }
        return logger;
    }

    @Override
    public void a(String event, double param) {
        getLogger().a(event, param);
    }
}
