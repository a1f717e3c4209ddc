/*
 * Builds one main banner, an array of interstitial slots and an array of list slots from the
 * AdManager config, then requests ads for them on demand. Each load method checks per-slot flags
 * and timestamps before calling the Google Mobile Ads SDK. The listener classes it attaches write
 * results back into those slot fields, or into bannerLoaded and bannerLoading. An ad type loads
 * only after its setXEnabled(true) call, since every enable flag starts false. Ready checks and
 * show calls read the same fields, and refreshConfig swaps slots when the config changes. Each
 * request is logged to both AdAnalytics and the ad provider.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.text.TextUtils;

import com.welvelio.adsplugin.ads.analytics.AdAnalytics;
import com.google.android.gms.ads.AdRequest;

public class AdLoaderManager {

    /**
     * All four flags default to false, so nothing of that type loads until its setter enables it;
     * they gate loading only, never showing.
     */
    private boolean bannerEnabled;
    private boolean listBannerEnabled;
    private boolean listAdViewEnabled;
    private boolean interstitialEnabled;

    private com.google.android.gms.ads.AdView  bannerView;
    /**
     * Null until the config has a positive count with items; the slot index equals the config item
     * index and is the index passed to listeners.
     */
    private InterstitialSlot[] interstitials;
    /**
     * Each ListAdSlot carries both a list banner and a native view for the same index.
     */
    private ListAdSlot [] listAds;

    /**
     * Package-visible so the listener classes can call back through it; it may be null, and each
     * listener checks before use.
     */
    AdEventCallback listener;
    /**
     * Main banner unit, and also the fallback banner unit for list slots at or beyond
     * listBannerGroup.count.
     */
    String adUnitId;
    Context context;

    /**
     * Written by BannerListener; bannerLoading together with lastBannerLoadTime lets loadBanner
     * resend a request that has not answered within refreshIntervalMs.
     */
    boolean bannerLoaded;
    boolean bannerLoading;
    private long lastBannerLoadTime;

    /**
     * Slots get only unit ids and sizes here; the SDK ad objects are created lazily by the load
     * methods.
     */
    public AdLoaderManager(Context context) {
        this.context = context;
        AdConfig config = AdManager.getInstance(context).getConfig();
        adUnitId = config.globalConfig.bannerUnitId;
        // With count 0 or null items, interstitials stays null, and every load, show and ready
        // method checks for that.
        if(config.admobInterstitialGroup.count > 0 && config.admobInterstitialGroup.items != null){
            // One slot per admobInterstitialGroup.count, so items must hold at least that many
            // entries or the loop throws ArrayIndexOutOfBoundsException; count 3 reads items[0..2].
            interstitials = new InterstitialSlot[config.admobInterstitialGroup.count];
            for (int i = 0; i < interstitials.length; i++) {
                InterstitialSlot slot =  new InterstitialSlot(this);
                slot.adUnitId = config.admobInterstitialGroup.items[i].placementId;
                interstitials[i] = slot;
            }
        }
        if(config.listViewGroup.count > 0 && config.listViewGroup.items != null){
            listAds = new ListAdSlot[config.listViewGroup.count];
            for (int i = 0; i < listAds.length; i++) {
                ListAdSlot slot = new ListAdSlot(this);
                // Slot i takes its banner unit from listBannerGroup item i only while i is below
                // listBannerGroup.count, otherwise the global bannerUnitId; with list view 4 and list
                // banner 2, slots 0-1 use list banner items and 2-3 use bannerUnitId.
                if(config.listBannerGroup.count > 0 && config.listBannerGroup != null && i < config.listBannerGroup.count){
                    slot.adUnitId = config.listBannerGroup.items[i].placementId;
                }else {
                    slot.adUnitId = adUnitId;
                }
                slot.adViewUnitId = config.listViewGroup.items[i].placementId;
                // The list view item's weight and priority become this slot's width and height, and
                // later its ad size.
                slot.width = config.listViewGroup.items[i].weight;
                slot.height = config.listViewGroup.items[i].priority;
                listAds[i] = slot;
            }
        }
    }

    /**
     * A new bannerUnitId drops the main banner and its flags so the next loadBanner builds a fresh
     * view. Slot arrays are rebuilt when the count changes; otherwise only entries whose unit id differs
     * are replaced, so unchanged slots keep their loaded state.
     */
    public void refreshConfig(){

        AdConfig config = AdManager.getInstance(context).getConfig();
        // adUnitId is updated before the list loops below, so rebuilt list slots fall back to the
        // new bannerUnitId.
        if(!adUnitId.equals(config.globalConfig.bannerUnitId)){
            adUnitId = config.globalConfig.bannerUnitId;
            this.bannerView = null;
            this.bannerLoaded = false;
            this.bannerLoading = false;
        }
        // A group whose count is 0 or whose items are null leaves the current slots as they are.
        if(config.admobInterstitialGroup.count > 0 && config.admobInterstitialGroup.items != null){
            if(interstitials == null || interstitials.length != config.admobInterstitialGroup.count){
                interstitials = new InterstitialSlot[config.admobInterstitialGroup.count];
                for (int i = 0; i < interstitials.length; i++) {
                    InterstitialSlot slot =  new InterstitialSlot(this);
                    slot.adUnitId = config.admobInterstitialGroup.items[i].placementId;
                    interstitials[i] = slot;
                }
            }else{
                // Same length: a slot whose unit id matches keeps its loaded ad, while a replaced
                // slot starts with no InterstitialAd, so the next loadInterstitial creates one for
                // the new unit.
                for (int i = 0; i < interstitials.length; i++) {
                    if(interstitials[i].adUnitId.equals(config.admobInterstitialGroup.items[i].placementId)){
                        continue;
                    }
                    InterstitialSlot slot =  new InterstitialSlot(this);
                    slot.adUnitId = config.admobInterstitialGroup.items[i].placementId;
                    interstitials[i] = slot;
                }
            }
        }
        if(config.listViewGroup.count > 0 && config.listViewGroup.items != null){
            if(listAds == null || listAds.length != config.listViewGroup.count){
                listAds = new ListAdSlot[config.listViewGroup.count];
                for (int i = 0; i < listAds.length; i++) {
                    ListAdSlot slot = new ListAdSlot(this);
                    if(config.listBannerGroup.count > 0 && config.listBannerGroup != null && i < config.listBannerGroup.count){
                        slot.adUnitId = config.listBannerGroup.items[i].placementId;
                    }else {
                        slot.adUnitId = adUnitId;
                    }
                    slot.adViewUnitId = config.listViewGroup.items[i].placementId;
                    slot.width = config.listViewGroup.items[i].weight;
                    slot.height = config.listViewGroup.items[i].priority;
                    listAds[i] = slot;
                }
            }else{
                for (int i = 0; i < listAds.length; i++) {
                    // Only the list view placementId is compared, so a slot whose list banner unit
                    // changed while its view unit stayed the same is kept unchanged.
                    if(listAds[i].adViewUnitId.equals(config.listViewGroup.items[i].placementId)){
                        continue;
                    }
                    ListAdSlot slot = new ListAdSlot(this);
                    if(config.listBannerGroup.count > 0 && config.listBannerGroup != null && i < config.listBannerGroup.count){
                        slot.adUnitId = config.listBannerGroup.items[i].placementId;
                    }else {
                        slot.adUnitId = adUnitId;
                    }
                    slot.adViewUnitId = config.listViewGroup.items[i].placementId;
                    slot.width = config.listViewGroup.items[i].weight;
                    slot.height = config.listViewGroup.items[i].priority;
                    listAds[i] = slot;
                }
            }
        }
    }

    /**
     * A new listener applies to later callbacks, because the listener classes read owner.listener
     * each time an event fires.
     */
    public void setListener(AdEventCallback adMobAdManagerListener) {
        this.listener = adMobAdManagerListener;
    }

    public void setBannerEnabled(boolean enabled) {
        bannerEnabled = enabled;
    }

    public void setListBannerEnabled(boolean enabled) {
        listBannerEnabled = enabled;
    }

    public void setListAdViewEnabled(boolean enabled) {
        listAdViewEnabled = enabled;
    }

    public void setInterstitialEnabled(boolean enabled) {
        interstitialEnabled = enabled;
    }

    /**
     * True when any slot is loaded and younger than AdManager.cacheExpiryMs; if cacheExpiryMs were
     * 3600000, an ad loaded 61 minutes ago would not count. interstitialEnabled is not consulted.
     */
    public boolean hasReadyInterstitial() {
        for (int i = 0; interstitials != null && i < interstitials.length; i++) {
            if(interstitials[i].loaded && System.currentTimeMillis() - interstitials[i].loadedTime < AdManager.cacheExpiryMs){
                return true;
            }
        }
        return false;
    }

    /**
     * placementType is the slot index; negative or out-of-range values and a null array give false
     * instead of throwing.
     */
    public boolean isInterstitialReady(int placementType) {
        if(interstitials == null || placementType >= interstitials.length || placementType < 0){
            return false;
        }
        return interstitials[placementType].loaded && System.currentTimeMillis() - interstitials[placementType].loadedTime < AdManager.cacheExpiryMs;
    }

    public void showReadyInterstitial() {
        for (int i = 0; interstitials != null && i < interstitials.length; i++) {
            // Here readiness comes from the isLoaded() result of the stored object, not the loaded/expiry
            // check; only the first match is shown.
            if(interstitials[i].interstitial != null &&  interstitials[i].interstitial.isLoaded()){
                // The loop stops after the first loaded slot, even if showing it throws.
                try {
                    showInterstitialAt(i);
                } catch (Exception ignore) {
                }
                break;
            }
        }
    }

    /**
     * Scans for the matching index instead of indexing directly, so an out-of-range placementType
     * or a null array does nothing. It checks isLoaded(), not expiry or interstitialEnabled, and
     * it swallows exceptions from logging or show().
     */
    public void showInterstitialAt(int placementType) {
        for (int i = 0; interstitials != null && i < interstitials.length; i++) {
            if(i != placementType){
                continue;
            }
            if(interstitials[i].interstitial != null &&  interstitials[i].interstitial.isLoaded()){
                try {
                    AdAnalytics.getInstance(context)
                            .logEvent("ADSDK_广告位", interstitials[i].adUnitId, "打开");
                    AdManager.getInstance(context).getAdProvider()
                            .logEvent("ADSDK_广告位", interstitials[i].adUnitId, "打开");
                    // loaded is cleared before show(), so even if show() throws the slot is no longer
                    // reported ready.
                    interstitials[i].loaded = false;
                    interstitials[i].interstitial.show();
                } catch (Exception ignore) {

                }
                break;
            }
        }
    }

    public void loadBanner() {
        // Skips when the unit id is empty, an ad is already loaded, a request sent less than
        // refreshIntervalMs ago is still pending, or the banner is disabled. If refreshIntervalMs
        // were 30000, a request still loading after 40 s would be sent again.
        if (TextUtils.isEmpty(adUnitId)
                || bannerLoaded
                || (bannerLoading && (System.currentTimeMillis() - lastBannerLoadTime) < AdManager.refreshIntervalMs)
                || !bannerEnabled) {
            return;
        }

        // The flags are set before loadAd, so a second call made before the SDK answers is
        // skipped.
        bannerLoading = true;
        lastBannerLoadTime = System.currentTimeMillis();

        // The view is created once and reused; only refreshConfig clears it when bannerUnitId
        // changes.
        if (bannerView == null) {
            bannerView = new com.google.android.gms.ads.AdView(context);
            bannerView.setAdUnitId(adUnitId);
            bannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            bannerView.setAdListener(new BannerListener(this));
        }

        // A fresh default AdRequest with no targeting is built on every call.
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);
        AdAnalytics.getInstance(context)
                .logEvent("ADSDK_广告位", adUnitId, "请求");
        AdManager.getInstance(context).getAdProvider()
                .logEvent("ADSDK_广告位", adUnitId, "请求");
    }

    /**
     * Calls loadInterstitial for every index; each call applies its own guards, so loaded,
     * recently requested or disabled slots are skipped.
     */
    public void loadInterstitials() {
        for (int i = 0; interstitials != null && i < interstitials.length; i++) {
            loadInterstitial(i);
        }
    }

    public void loadInterstitial(int placementType) {
        if (interstitials == null || placementType < 0 || placementType >= interstitials.length) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        InterstitialSlot interstitial = interstitials[placementType];
        // Unlike the banner paths, a loaded interstitial is requested again once its age reaches
        // cacheExpiryMs, so an expired ad gets replaced.
        if (TextUtils.isEmpty(interstitial.adUnitId)
                || (interstitial.loaded && System.currentTimeMillis() - interstitial.loadedTime < AdManager.cacheExpiryMs)
                || (interstitial.loading && (currentTime - interstitial.loadStartTime) < AdManager.refreshIntervalMs)
                || !interstitialEnabled) {
            return;
        }

        interstitial.loading = true;
        interstitial.loadStartTime = currentTime;
        // The InterstitialAd and its listener are built once per slot and bound to this slot and
        // index; later loads reuse them.
        if (interstitial.interstitial == null) {
            interstitial.interstitial = new com.google.android.gms.ads.InterstitialAd(context);
            interstitial.interstitial.setAdUnitId(interstitial.adUnitId);
            interstitial.interstitial.setAdListener(new AdMobInterstitialListener(this, interstitial, placementType));
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.interstitial.loadAd(adRequest);
        AdAnalytics.getInstance(context)
                .logEvent("ADSDK_广告位", interstitial.adUnitId, "请求");
        AdManager.getInstance(context).getAdProvider()
                .logEvent("ADSDK_广告位", interstitial.adUnitId, "请求");
    }

    /**
     * Loads the banner half of every list slot; loadListAdViews handles the native half
     * separately.
     */
    public void loadListBanners() {
        for (int i = 0; listAds != null && i < listAds.length; i++) {
            loadListBanner(i);
        }
    }

    public void loadListBanner(int placementType) {
        if (listAds == null || placementType < 0 || placementType >= listAds.length) {
            return;
        }
        ListAdSlot listBanner = listAds[placementType];
        // A loaded list banner is never reloaded here; only BannerAdListener.onAdFailedToLoad or a
        // slot replaced by refreshConfig clears bannerLoaded.
        if (TextUtils.isEmpty(listBanner.adUnitId)
                || listBanner.bannerLoaded
                || (listBanner.bannerLoading && (System.currentTimeMillis() - listBanner.bannerLoadStartTime) < AdManager.refreshIntervalMs)
                || !listBannerEnabled) {
            return;
        }

        listBanner.bannerLoading = true;
        listBanner.bannerLoadStartTime = System.currentTimeMillis();

        if (listBanner.bannerView == null) {
            listBanner.bannerView = new com.google.android.gms.ads.AdView(context);
            listBanner.bannerView.setAdUnitId(listBanner.adUnitId);
            // The size is width by height, taken from the list view item's weight and priority, so
            // 320 and 50 give a 320x50 banner; the size is fixed once the view exists.
            listBanner.bannerView.setAdSize(new com.google.android.gms.ads.AdSize(listBanner.width, listBanner.height));
            listBanner.bannerView.setAdListener(new BannerAdListener(this, listBanner, placementType));
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        listBanner.bannerView.loadAd(adRequest);
        AdAnalytics.getInstance(context)
                .logEvent("ADSDK_广告位", listBanner.adUnitId, "请求");
        AdManager.getInstance(context).getAdProvider()
                .logEvent("ADSDK_广告位", listBanner.adUnitId, "请求");
    }

    public void loadListAdViews() {
        for (int i = 0; listAds != null && i < listAds.length; i++) {
            loadListAdView(i);
        }
    }

    /**
     * Mirrors loadListBanner for the native express view, using adViewUnitId, the adView flags and
     * listAdViewEnabled instead.
     */
    public void loadListAdView(int placementType){
        if (listAds == null || placementType < 0 || placementType >= listAds.length) {
            return;
        }
        ListAdSlot listAd = listAds[placementType];
        if (TextUtils.isEmpty(listAd.adViewUnitId)
                || listAd.adViewLoaded
                || (listAd.adViewLoading && (System.currentTimeMillis() - listAd.adViewLoadStartTime) < AdManager.refreshIntervalMs)
                || !listAdViewEnabled) {
            return;
        }

        listAd.adViewLoading = true;
        listAd.adViewLoadStartTime = System.currentTimeMillis();

        // Uses the same width and height as the list banner, so both ads for one index get the
        // same size.
        if (listAd.adView == null) {
            listAd.adView = new com.google.android.gms.ads.NativeExpressAdView(context);
            listAd.adView.setAdUnitId(listAd.adViewUnitId);
            listAd.adView.setAdSize(new com.google.android.gms.ads.AdSize(listAd.width, listAd.height));
            listAd.adView.setAdListener(new AdViewListener(this, listAd, placementType));
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        listAd.adView.loadAd(adRequest);
        AdAnalytics.getInstance(context)
                .logEvent("ADSDK_广告位", listAd.adViewUnitId, "请求");
        AdManager.getInstance(context).getAdProvider()
                .logEvent("ADSDK_广告位", listAd.adViewUnitId, "请求");
    }
}
