package com.welvelio.adsplugin.ads;

/**
 * Every callback defaults to a no-op, so subclasses override only what they need.
 */
public abstract class AdEventCallback {
    public void onLoaded(IntWrapper loadStatus, int adType) {
    }

    public void onFailed(IntWrapper loadStatus, int adType) {
    }

    public void onShown(IntWrapper loadStatus, int adType) {
    }

    public void onClosed(IntWrapper loadStatus, int adType) {
    }
}
