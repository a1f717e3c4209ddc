package com.welvelio.adsplugin.ads.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.welvelio.adsplugin.ads.AdManager;

import java.util.HashMap;

/**
 * The ad library's own event statistics. Every event is counted here and, when the app has set
 * AdManager.trackerConfigResId (its Google Analytics tracker configuration), sent to that tracker
 * as a category/action/label event. The loaders hand the same events to AdManager.getAdProvider()
 * themselves.
 */
public class AdAnalytics {
    private static AdAnalytics instance;

    private final Tracker tracker;
    private final HashMap<String, Integer> counts = new HashMap<String, Integer>();

    private AdAnalytics(final Context context) {
        this.tracker = AdManager.trackerConfigResId != 0
                ? GoogleAnalytics.getInstance(context).newTracker(AdManager.trackerConfigResId) : null;
    }

    public static synchronized AdAnalytics getInstance(final Context context) {
        if (instance == null) {
            instance = new AdAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(final String category, final String action) {
        send(category, action, null, null);
    }

    public void logEvent(final String category, final String action, final String label) {
        send(category, action, label, null);
    }

    public void logValueEvent(final String category, final String action, final String label, final long value) {
        send(category, action, label, value);
    }

    /**
     * How many events with this category, action and label (null for the two-argument logEvent)
     * were logged since the process started.
     */
    public synchronized int getCount(final String category, final String action, final String label) {
        final Integer count = this.counts.get(key(category, action, label));
        return count == null ? 0 : count;
    }

    private void send(final String category, final String action, final String label, final Long value) {
        synchronized (this) {
            final String key = key(category, action, label);
            final Integer count = this.counts.get(key);
            this.counts.put(key, count == null ? 1 : count + 1);
        }
        if (this.tracker != null) {
            final HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(category).setAction(action);
            if (label != null) {
                builder.setLabel(label);
            }
            if (value != null) {
                builder.setValue(value);
            }
            this.tracker.send(builder.build());
        }
    }

    private static String key(final String category, final String action, final String label) {
        return category + "\n" + action + "\n" + label;
    }
}
