/*
 * No-op hooks called with an ad type code and slot index; override only those needed.
 */
package com.welvelio.adsplugin.ads;

public abstract class AdEventCallback {
    public void onLoaded(IntWrapper adType, int index) {
    }

    public void onFailed(IntWrapper adType, int index) {
    }

    public void onShown(IntWrapper adType, int index) {
    }

    public void onClosed(IntWrapper adType, int index) {
    }
}
