package com.welvelio.adsplugin.ads;

/**
 * The app's receiver of the ad library's events (see AdManager.adProvider and getAdProvider()):
 * the loaders pass every request, load, show and click to it, beside AdAnalytics.
 */
public abstract class EventProvider {
    public abstract void logEvent(String event, String action);

    public abstract void logEvent(String event, String action, String param);

    public abstract void logEventWithValue(String event, String action, long value);

    public abstract void logValueEvent(String event, long value);

    /**
     * The same as logEventWithValue, under the name some loaders use.
     */
    public void logValueEvent(final String event, final String action, final long value) {
        logEventWithValue(event, action, value);
    }
}
