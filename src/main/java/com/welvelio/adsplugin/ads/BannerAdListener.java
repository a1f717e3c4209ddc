/*
 * Tracks the banner half of one list slot. Load results go into its banner flags, while leaving
 * the app and load success reach the owner's listener with type code 2 and the slot index; both
 * are logged to AdAnalytics and the ad provider.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.ads.analytics.AdAnalytics;

class BannerAdListener extends com.google.android.gms.ads.AdListener {
    final AdLoaderManager owner;
    final ListAdSlot listBanner;
    final int index;

    BannerAdListener(AdLoaderManager owner, ListAdSlot listBanner, int index) {
        this.owner = owner;
        this.listBanner = listBanner;
        this.index = index;
    }

    @Override
    public void onAdLeftApplication() {
        AdAnalytics.getInstance(owner.context)
                .logEvent("ADSDK_广告位", listBanner.adUnitId, "点击");
        AdManager.getInstance(owner.context).getAdProvider()
                .logEvent("ADSDK_广告位", listBanner.adUnitId, "点击");
        // Leaving the app is reported as onShown, not as a separate click callback.
        if (owner.listener != null) {
            owner.listener.onShown(new IntWrapper(2), index);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Clearing both flags lets loadListBanner retry on its next call.
        listBanner.bannerLoading = false;
        listBanner.bannerLoaded = false;
    }

    @Override
    public void onAdLoaded() {
        AdAnalytics.getInstance(owner.context)
                .logEvent("ADSDK_广告位", listBanner.adUnitId, "加载成功");
        AdManager.getInstance(owner.context).getAdProvider()
                .logEvent("ADSDK_广告位", listBanner.adUnitId, "加载成功");
        listBanner.bannerLoaded = true;
        listBanner.bannerLoading = false;
        if (owner.listener != null) {
            owner.listener.onLoaded(new IntWrapper(2), index);
        }
    }
}
