/*
 * Tracks one native ad slot's load flags, layout size, width in dp and container for its AdLoader.
 */
package com.welvelio.adsplugin.ads;

class AdSlot {
    com.facebook.ads.NativeAd nativeAd;
    String placementId;
    long loadTime;
    boolean loaded;
    boolean loading;
    int layoutSizeType;
    int widthDp;
    SafeFrameLayout container;
    final AdLoader owner;

    AdSlot(final AdLoader owner) {
        super();
        this.owner = owner;
    }
}
