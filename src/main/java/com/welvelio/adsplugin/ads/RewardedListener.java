/*
 * Updates one AdEntry as its SDK ad moves through load, display and dismissal, and reports those
 * steps to AdLoader's adListener with IntWrapper(7) and the slot index. Success stamps loadTime,
 * which the readiness checks compare with cacheExpiryMs, and logs how long the load took. Error
 * and dismissal clear loaded and loading so that loadRewarded can request again.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.ads.analytics.AdAnalytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Callbacks for one rewarded entry. index is the slot position, and it is passed to adListener and
 * requestAds.
 */
class RewardedListener implements InterstitialAdListener {
    final AdLoader loader;
    final AdEntry slot;
    final int index;

    RewardedListener(AdLoader loader, AdEntry slot, int index) {
        this.loader = loader;
        this.slot = slot;
        this.index = index;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        AdAnalytics.getInstance(loader.context).logEvent("ADSDK_广告位", slot.placementId, "显示");
        AdManager.getInstance(loader.context).getAdProvider().logEvent("ADSDK_广告位", slot.placementId, "显示");
        if (loader.adListener != null) {
            loader.adListener.onShown(new IntWrapper(7), index);
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        slot.loaded = false;
        slot.loading = false;
        // The flags are cleared before AdManager.requestAds gets the slot index, and adListener
        // hears onClosed last.
        AdManager.getInstance(loader.context).requestAds(index);
        if (loader.adListener != null) {
            loader.adListener.onClosed(new IntWrapper(7), index);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdAnalytics.getInstance(loader.context).logEvent("ADSDK_广告位", slot.placementId, "点击");
        AdManager.getInstance(loader.context).getAdProvider().logEvent("ADSDK_广告位", slot.placementId, "点击");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        slot.loaded = false;
        slot.loading = false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdAnalytics.getInstance(loader.context).logEvent("ADSDK_广告位", slot.placementId, "加载成功");
        AdManager.getInstance(loader.context).getAdProvider().logEvent("ADSDK_广告位", slot.placementId, "加载成功");
        slot.loaded = true;
        slot.loading = false;
        // loadTime marks completion, apart from loadStartTime, which loadRewarded set when it sent
        // the request.
        slot.loadTime = System.currentTimeMillis();
        if (loader.adListener != null) {
            loader.adListener.onLoaded(new IntWrapper(7), index);
        }
        // Load duration in seconds.
        long time = (System.currentTimeMillis() - slot.loadStartTime) / 1000;
        // The truncated seconds go to both loggers; for example a 2750 ms load is logged as 2,
        // once as text and once as a value.
        AdAnalytics.getInstance(loader.context).logValueEvent("ADSDK_广告", "FB全屏加载时间", "" + time, time);
        AdManager.getInstance(loader.context).getAdProvider().logValueEvent("ADSDK_广告", "FB全屏加载时间", time);
    }
}
