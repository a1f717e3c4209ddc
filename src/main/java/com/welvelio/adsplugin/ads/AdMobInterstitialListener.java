/*
 * Receives SDK events for one interstitial slot and writes them back into that InterstitialSlot,
 * which AdLoaderManager's ready and load checks read. Load, failure and close set or clear the
 * slot flags. Load, open and close reach the owner's listener with type code 4 and the slot index.
 * Leaving the app, opening and load success are logged to both AdAnalytics and the ad provider.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.ads.analytics.AdAnalytics;

class AdMobInterstitialListener extends com.google.android.gms.ads.AdListener {
    final AdLoaderManager owner;
    final InterstitialSlot interstitial;
    final int index;

    AdMobInterstitialListener(AdLoaderManager owner, InterstitialSlot interstitial, int index) {
        this.owner = owner;
        this.interstitial = interstitial;
        this.index = index;
    }

    /**
     * Leaving the app is logged as a click.
     */
    @Override
    public void onAdLeftApplication() {
        AdAnalytics.getInstance(owner.context)
                .logEvent("ADSDK_广告位", interstitial.adUnitId, "点击");
        AdManager.getInstance(owner.context).getAdProvider()
                .logEvent("ADSDK_广告位", interstitial.adUnitId, "点击");
    }

    @Override
    public void onAdClosed() {
        // The slot is cleared, then AdManager.requestAds(index) runs, and only then is the
        // listener told.
        interstitial.loaded = false;
        interstitial.loading = false;
        AdManager.getInstance(owner.context).requestAds(index);
        if (owner.listener != null) {
            owner.listener.onClosed(new IntWrapper(4), index);
        }
    }

    @Override
    public void onAdLoaded() {
        interstitial.loaded = true;
        interstitial.loading = false;
        // loadedTime starts the cacheExpiryMs window used by isInterstitialReady and
        // loadInterstitial.
        interstitial.loadedTime = System.currentTimeMillis();
        if (owner.listener != null) {
            owner.listener.onLoaded(new IntWrapper(4), index);
        }

        // Load time runs from the loadStartTime set in loadInterstitial and is truncated to whole
        // seconds, so 2999 ms logs 2.
        long ms = System.currentTimeMillis() - interstitial.loadStartTime;
        long seconds = ms / 1000L;

        AdAnalytics.getInstance(owner.context)
                .logValueEvent("ADSDK_广告", "Admob全屏加载时间",
                        seconds + "", seconds);
        AdManager.getInstance(owner.context).getAdProvider()
                .logEventWithValue("ADSDK_广告", "Admob全屏加载时间", seconds);

        AdAnalytics.getInstance(owner.context)
                .logEvent("ADSDK_广告位", interstitial.adUnitId, "加载成功");
        AdManager.getInstance(owner.context).getAdProvider()
                .logEvent("ADSDK_广告位", interstitial.adUnitId, "加载成功");
    }

    @Override
    public void onAdOpened() {
        if (owner.listener != null) {
            owner.listener.onShown(new IntWrapper(4), index);
        }
        AdAnalytics.getInstance(owner.context)
                .logEvent("ADSDK_广告位", interstitial.adUnitId, "显示");
        AdManager.getInstance(owner.context).getAdProvider()
                .logEvent("ADSDK_广告位", interstitial.adUnitId, "显示");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Clearing loading lets the next loadInterstitial retry at once instead of waiting
        // refreshIntervalMs; the error code is not used.
        interstitial.loaded = false;
        interstitial.loading = false;
    }
}
