/*
 * Listener for one native ad slot that only updates the slot's flags, logs load and click events
 * to AdAnalytics and the ad provider, and relays them to the loader's adListener with type 8;
 * unlike the other slot listeners it builds no views.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.ads.analytics.AdAnalytics;

class SimpleAdLoadedListener implements com.facebook.ads.AdListener {
    final int position;
    final AdLoader adManager;
    final AdSlot adState;

    SimpleAdLoadedListener(final AdLoader adManager, final AdSlot adState, final int position) {
        this.adManager = adManager;
        this.adState = adState;
        this.position = position;
    }

    @Override
    public void onError(final com.facebook.ads.Ad ad, final com.facebook.ads.AdError error) {
        // A failed load clears both flags and is not passed to the listener.
        this.adState.loading = false;
        this.adState.loaded = false;
    }

    @Override
    public void onAdLoaded(final com.facebook.ads.Ad ad) {
        // Logged to AdAnalytics and to the ad provider, keyed by the slot's placement id.
        AdAnalytics.getInstance(this.adManager.context).logEvent("ADSDK_\u5e7f\u544a\u4f4d", this.adState.placementId, "\u52a0\u8f7d\u6210\u529f");
        AdManager.getInstance(this.adManager.context).getAdProvider().logEvent("ADSDK_\u5e7f\u544a\u4f4d", this.adState.placementId, "\u52a0\u8f7d\u6210\u529f");
        this.adState.loaded = true;
        this.adState.loading = false;
        // Only unregisters earlier views; nothing is registered again here.
        if (this.adState.nativeAd != null) {
            this.adState.nativeAd.unregisterView();
        }
        if (this.adManager.adListener != null) {
            this.adManager.adListener.onLoaded(new IntWrapper(8), this.position);
        }
    }

    @Override
    public void onAdClicked(final com.facebook.ads.Ad ad) {
        AdAnalytics.getInstance(this.adManager.context).logEvent("ADSDK_\u5e7f\u544a\u4f4d", this.adState.placementId, "\u70b9\u51fb");
        AdManager.getInstance(this.adManager.context).getAdProvider().logEvent("ADSDK_\u5e7f\u544a\u4f4d", this.adState.placementId, "\u70b9\u51fb");
        // Clicks reach the listener as onShown with type 8.
        if (this.adManager.adListener != null) {
            this.adManager.adListener.onShown(new IntWrapper(8), this.position);
        }
    }
}
