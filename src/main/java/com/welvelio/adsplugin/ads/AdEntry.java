/*
 * Tracks one Facebook interstitial ad's placement, load flags and timestamps for the AdLoader that
 * owns it.
 */
package com.welvelio.adsplugin.ads;

class AdEntry {
    public com.facebook.ads.InterstitialAd ad;
    public String placementId;
    public boolean loaded;
    public boolean loading;
    public long loadStartTime;
    public long loadTime;
    final AdLoader owner;

    AdEntry(final AdLoader owner) {
        super();
        this.owner = owner;
    }
}
