/*
 * Reports screen views and events to Google Analytics through one Tracker built from the
 * global_tracker XML configuration. The Tracker is static and is created lazily under a lock, so
 * every GaTracker shares it. logAndTrackEvent first records a one-time install event, guarded by a
 * flag in the default shared preferences, then sends the requested event.
 */
package com.brivanix.photo.vault.photovault.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brivanix.video.vault.one.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GaTracker {

    private Context context;
    private static GaTracker instance;
    private static Tracker tracker;

    public GaTracker(Context context) {
        this.context = context;
    }

    public static GaTracker getInstance(Context context) {
        if (instance == null) {
            instance = new GaTracker(context);
        }
        return instance;
    }

    /**
     * Synchronized so that two threads cannot both build a tracker. The Context of whichever
     * instance calls first is the one used.
     */
    private  synchronized Tracker getTracker() {
        if (tracker == null) {
            com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics
                    .getInstance(context);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    public void trackScreen(String screenName) {
        PreferenceManager.getDefaultSharedPreferences(context);
        Tracker t = getTracker();
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void trackEventWithLabel(String category, String event, String label) {
        Tracker t = getTracker();
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(event).setLabel(label)
                .build());
    }

    /**
     * Same as trackEventWithLabel, offered as an overload beside the two-argument form that sends
     * no label.
     */
    public void trackEvent(String category, String event, String label) {
        trackEventWithLabel(category, event, label);
    }

    public void trackEvent(String category, String event) {
        Tracker t = getTracker();
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(event)
                .build());
    }

    /**
     * Sends the Statistics/install event only while tracked_install is unset in the default
     * preferences. Later calls see it set to true and do nothing.
     */
    private void trackInstallOnce(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean tracked_install = sharedPref.getBoolean("tracked_install",false);
        if(!tracked_install){
            // commit writes the flag to disk synchronously, before the install event is sent.
            sharedPref.edit().putBoolean("tracked_install",true).commit();
            Log.d("DEBUG","track install");
            trackEvent("Statistics","install");
        }
    }

    public void logAndTrackEvent(String category, String event) {
        trackInstallOnce();
        Log.d("DEBUG","track event:"+category+":"+event);
        trackEvent(category,event);
    }
}
