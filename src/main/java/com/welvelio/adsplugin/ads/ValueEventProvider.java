package com.welvelio.adsplugin.ads;

/**
 * An EventProvider for a service that takes only a name and a value (AdManager.fallbackAdProvider,
 * used until the app sets adProvider): value events are passed to logValue under their event
 * name, and events without a value are dropped.
 */
public abstract class ValueEventProvider extends EventProvider {
    public abstract void logValue(String event, double value);

    @Override
    public void logEvent(final String event, final String action) {
    }

    @Override
    public void logEvent(final String event, final String action, final String param) {
    }

    @Override
    public void logEventWithValue(final String event, final String action, final long value) {
        logValue(event, value);
    }

    @Override
    public void logValueEvent(final String event, final long value) {
        logValue(event, value);
    }
}
