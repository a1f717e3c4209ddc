/*
 * Holds two independent ads for one list index: a banner on adUnitId and a native view on
 * adViewUnitId, each with its own flags, sharing one width and height.
 */
package com.welvelio.adsplugin.ads;

class ListAdSlot {
    final AdLoaderManager owner;
    com.google.android.gms.ads.AdView bannerView;
    String adUnitId;
    String adViewUnitId;
    boolean bannerLoaded;
    boolean adViewLoaded;
    boolean bannerLoading;
    boolean adViewLoading;
    long adViewLoadStartTime;
    long bannerLoadStartTime;
    int width;
    int height;
    public com.google.android.gms.ads.NativeExpressAdView adView;

    ListAdSlot(AdLoaderManager owner) {
        this.owner = owner;
    }
}
