/*
 * Handles events for the single main banner by writing AdLoaderManager's bannerLoaded and
 * bannerLoading directly. It reports to the owner's listener with type code 1 and index 0. The log
 * calls use owner.adUnitId as read when each event fires, not a copy made at creation.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.ads.analytics.AdAnalytics;

class BannerListener extends com.google.android.gms.ads.AdListener {
    final AdLoaderManager owner;

    BannerListener(AdLoaderManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLeftApplication() {
        AdAnalytics.getInstance(owner.context)
                .logEvent("ADSDK_广告位", owner.adUnitId, "点击");
        AdManager.getInstance(owner.context).getAdProvider()
                .logEvent("ADSDK_广告位", owner.adUnitId, "点击");
        if (owner.listener != null) {
            owner.listener.onShown(new IntWrapper(1), 0);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // With both flags false, loadBanner sends a new request on its next call without waiting
        // refreshIntervalMs.
        owner.bannerLoading = false;
        owner.bannerLoaded = false;
    }

    @Override
    public void onAdLoaded() {
        // Once loaded, loadBanner sends no further requests until a failure or a bannerUnitId
        // change resets this.
        owner.bannerLoaded = true;
        owner.bannerLoading = false;
        if (owner.listener != null) {
            owner.listener.onLoaded(new IntWrapper(1), 0);
        }
        AdAnalytics.getInstance(owner.context)
                .logEvent("ADSDK_广告位", owner.adUnitId, "加载成功");
        AdManager.getInstance(owner.context).getAdProvider()
                .logEvent("ADSDK_广告位", owner.adUnitId, "加载成功");
    }
}
