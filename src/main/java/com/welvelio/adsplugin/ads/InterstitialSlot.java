/*
 * Per-placement interstitial state updated by AdLoaderManager and AdMobInterstitialListener;
 * loaded plus loadedTime decide readiness against cacheExpiryMs.
 */
package com.welvelio.adsplugin.ads;

class InterstitialSlot {
    final AdLoaderManager owner;
    public com.google.android.gms.ads.InterstitialAd interstitial;
    public String adUnitId;
    public boolean loaded;
    public boolean loading;
    public long loadStartTime;
    public long loadedTime;

    InterstitialSlot(AdLoaderManager owner) {
        this.owner = owner;
    }
}
