/*
 * Writes native express ad events for one list slot into its adView flags. Load and open reach the
 * owner's listener with type code 3 and the slot index, and both events are logged to AdAnalytics
 * and the ad provider.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.ads.analytics.AdAnalytics;

class AdViewListener extends com.google.android.gms.ads.AdListener {
    final AdLoaderManager owner;
    final ListAdSlot listAd;
    final int index;

    AdViewListener(AdLoaderManager owner, ListAdSlot listAd, int index) {
        this.owner = owner;
        this.listAd = listAd;
        this.index = index;
    }

    /**
     * An opened native ad is logged under the click label and also reported through onShown.
     */
    @Override
    public void onAdOpened() {
        AdAnalytics.getInstance(owner.context)
                .logEvent("ADSDK_广告位", listAd.adViewUnitId, "点击");
        AdManager.getInstance(owner.context).getAdProvider()
                .logEvent("ADSDK_广告位", listAd.adViewUnitId, "点击");
        if (owner.listener != null) {
            owner.listener.onShown(new IntWrapper(3), index);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        listAd.adViewLoading = false;
        listAd.adViewLoaded = false;
    }

    @Override
    public void onAdLoaded() {
        AdAnalytics.getInstance(owner.context)
                .logEvent("ADSDK_广告位", listAd.adViewUnitId, "加载成功");
        AdManager.getInstance(owner.context).getAdProvider()
                .logEvent("ADSDK_广告位", listAd.adViewUnitId, "加载成功");
        // adViewLoaded stays true, blocking loadListAdView for this slot, until a failure callback
        // clears it.
        listAd.adViewLoaded = true;
        listAd.adViewLoading = false;
        if (owner.listener != null) {
            owner.listener.onLoaded(new IntWrapper(3), index);
        }
    }
}
