package com.brivanix.photo.vault.photovault.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brivanix.video.vault.one.R;
import com.google.android.gms.a.l;
import com.google.android.gms.a.m;
import com.google.android.gms.a.r;

/**
 * All track methods share one static tracker built lazily from R.xml.global_tracker, so every
 * instance reports through it.
 */
public class GaTracker {

    private Context context;
    private static GaTracker instance;
    private static r tracker;

    public GaTracker(Context context) {
        this.context = context;
    }

    /**
     * Only the first context passed is kept; contexts passed on later calls are ignored.
     */
    public static GaTracker getInstance(Context context) {
        if (instance == null) {
            instance = new GaTracker(context);
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls build the shared tracker only once.
     */
    private  synchronized r getTracker() {
        if (tracker == null) {
            com.google.android.gms.a.h analytics = com.google.android.gms.a.h
                    .a(context);
            tracker = analytics.a(R.xml.global_tracker);
        }
        return tracker;
    }

    public void trackScreen(String screenName) {
        PreferenceManager.getDefaultSharedPreferences(context);
        r t = getTracker();
        t.a(screenName);
        t.a(new l().a());
    }

    public void trackEventWithLabel(String category, String event, String label) {
        r t = getTracker();
        t.a(new m().a(category).b(event).c(label)
                .a());
    }

    public void trackEvent(String category, String event) {
        r t = getTracker();
        t.a(new m().a(category).b(event)
                .a());
    }

    /**
     * Sends the install event at most once per preferences file. The flag is committed
     * synchronously before the event is sent.
     */
    private void trackInstallOnce(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean tracked_install = sharedPref.getBoolean("tracked_install",false);
        if(!tracked_install){
            sharedPref.edit().putBoolean("tracked_install",true).commit();
            Log.d("DEBUG","track install");
            trackEvent("Statistics","install");
        }
    }

    /**
     * The install check runs before every event, so the first event ever logged is preceded by the
     * install event.
     */
    public void logAndTrackEvent(String category, String event) {
        trackInstallOnce();
        Log.d("DEBUG","track event:"+category+":"+event);
        trackEvent(category,event);
    }
}
