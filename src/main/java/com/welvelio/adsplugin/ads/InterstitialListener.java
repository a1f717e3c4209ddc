/*
 * Receives SDK callbacks for AdLoader's single interstitial view and writes the loader's
 * interstitialRequested and interstitialLoaded flags, which gate loadInterstitial. Events are
 * logged under loader.placementId and forwarded to adListener with IntWrapper(5) and index 0.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.ads.analytics.AdAnalytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class InterstitialListener implements AdListener {
    final AdLoader loader;

    InterstitialListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdAnalytics.getInstance(loader.context).logEvent("ADSDK_广告位", loader.placementId, "点击");
        AdManager.getInstance(loader.context).getAdProvider().logEvent("ADSDK_广告位", loader.placementId, "点击");
        // A click reaches adListener through onShown; there is no separate click callback.
        if (loader.adListener != null) {
            loader.adListener.onShown(new IntWrapper(5), 0);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdAnalytics.getInstance(loader.context).logEvent("ADSDK_广告位", loader.placementId, "加载成功");
        AdManager.getInstance(loader.context).getAdProvider().logEvent("ADSDK_广告位", loader.placementId, "加载成功");
        loader.interstitialLoaded = true;
        loader.interstitialRequested = false;
        if (loader.adListener != null) {
            loader.adListener.onLoaded(new IntWrapper(5), 0);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Clearing both flags lets the next loadInterstitial send a new request; adListener hears
        // nothing on error.
        loader.interstitialRequested = false;
        loader.interstitialLoaded = false;
    }
}
