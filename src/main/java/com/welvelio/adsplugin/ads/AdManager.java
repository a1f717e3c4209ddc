package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.umeng.analytics.MobclickAgent;
import com.welvelio.adsplugin.ads.analytics.AdAnalytics;

import java.util.HashMap;

/**
 * The ad library's centre, one per process. initForMainProcess reads the config from the online
 * parameters (AdConfig.loadConfigMap, falling back to the ourdefault_game_config preferences),
 * builds the loaders, the recommended-app manager and the gallery ad, and listens for parameter
 * updates, which reload the config and rebuild the ad objects (AdHandler message 1000).
 * <p>
 * Online parameters read, each a sequence of "{key=value}" entries:
 * <ul>
 * <li>ad_global: admob_banner (AdMob main banner unit), fb_interstitial_view (Facebook
 * interstitial view placement), fb_gallery (gallery ad placement), home_delay (ms after start
 * before a recommended app may show), full_click_rate (percent of native ads made clickable as a
 * whole).</li>
 * <li>slot groups, each {count=N} then id0..id(N-1), and for the sized groups weight0.. (width in
 * dp, -1 full width, the default) and priority0.. (native layout size or ad height, default
 * 250): admob_interstitial, admob_list_banner, admob_list_view (sized), fb_rewarded,
 * fb_native_banner (sized), fb_compact_native, fb_full_native.</li>
 * <li>ad_recommend: unit_count (1 to enable), refresh_interval (above 0 to enable), count, then
 * package0.. and enabled0.. (1, the default, or 0).</li>
 * </ul>
 */
public class AdManager {
    /** Google Analytics tracker configuration (an xml resource) for AdAnalytics; 0 sends none. */
    public static int trackerConfigResId;
    /** Turns every loader's slots on (or off) each time initAdViews runs. */
    public static boolean adsEnabled;
    /** Receives the events while adProvider is not set. */
    public static EventProvider fallbackAdProvider;
    /** The app's receiver of the library's events. */
    public static EventProvider adProvider;
    /** A loaded ad counts as ready for this long. */
    public static long cacheExpiryMs = 3600000L;
    /** A request still pending after this long may be sent again. */
    public static long refreshIntervalMs = 60000L;
    /** When initForMainProcess ran. */
    public static long appStartTime;
    /** Background colour of native banner slot i; null, or a shorter array, keeps the layout's. */
    public static int[] nativeBannerBackgroundColors;
    /** Text colour of native banner slot i; null, or a shorter array, keeps the layout's. */
    public static int[] nativeBannerTextColors;

    private static AdManager instance;

    public final Context appContext;
    final AdHandler mainHandler;
    /** Listener of every loader and of the gallery ad: passes each event on to adListener. */
    public final AdEventCallback adEventForwarder;
    /** The app's listener, set with setListener. */
    public AdEventCallback adListener;
    public boolean adsLoaded;

    private AdConfig config = new AdConfig();
    AdLoader adLoader;
    AdLoaderManager adLoaderManager;
    RecommendAdManager recommendAdManager;
    NativeGalleryAd galleryAd;

    private AdManager(final Context appContext) {
        this.appContext = appContext;
        this.mainHandler = new AdHandler(this, Looper.getMainLooper());
        this.adEventForwarder = new AdEventForwarder(this);
    }

    public static synchronized AdManager getInstance(final Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    public void initForMainProcess() {
        appStartTime = System.currentTimeMillis();
        MobclickAgent.setOnlineConfigureListener(new ConfigUpdateListener(this));
        MobclickAgent.updateOnlineConfig(this.appContext);
        loadAdConfigs();
        initAdViews();
    }

    public AdConfig getConfig() {
        return this.config;
    }

    public EventProvider getAdProvider() {
        return adProvider != null ? adProvider : fallbackAdProvider;
    }

    public void setListener(final AdEventCallback listener) {
        this.adListener = listener;
    }

    /**
     * Reads the config anew (see the class comment) and replaces the current one. The ad objects
     * take it up in initAdViews.
     */
    public void loadAdConfigs() {
        final AdConfig config = new AdConfig();
        final HashMap global = AdConfig.loadConfigMap(this.appContext, "ad_global");
        config.globalConfig.bannerUnitId = AdConfig.getString(global, "admob_banner", "");
        config.globalConfig.interstitialViewPlacementId = AdConfig.getString(global, "fb_interstitial_view", "");
        config.extraConfig.galleryPlacementId = AdConfig.getString(global, "fb_gallery", "");
        config.adRateConfig.homeDelay = AdConfig.getInt(global, "home_delay", 0);
        config.adRateConfig.fullClickRate = AdConfig.getInt(global, "full_click_rate", 0);
        config.admobInterstitialGroup = loadGroup("admob_interstitial");
        config.listBannerGroup = loadGroup("admob_list_banner");
        config.listViewGroup = loadGroup("admob_list_view");
        config.rewardedGroup = loadGroup("fb_rewarded");
        config.nativeBannerGroup = loadGroup("fb_native_banner");
        config.compactNativeGroup = loadGroup("fb_compact_native");
        config.fullNativeGroup = loadGroup("fb_full_native");
        final HashMap recommend = AdConfig.loadConfigMap(this.appContext, "ad_recommend");
        config.recommendConfig.unitCount = AdConfig.getInt(recommend, "unit_count", 0);
        config.recommendConfig.refreshInterval = AdConfig.getInt(recommend, "refresh_interval", 0);
        final int count = AdConfig.getInt(recommend, "count", 0);
        if (count > 0) {
            config.recommendConfig.units = new AdUnitConfig[count];
            for (int i = 0; i < count; i++) {
                final AdUnitConfig unit = new AdUnitConfig();
                unit.packageName = AdConfig.getString(recommend, "package" + i, "");
                unit.enabled = AdConfig.getInt(recommend, "enabled" + i, 1) == 1;
                config.recommendConfig.units[i] = unit;
            }
        }
        this.config = config;
    }

    private AdGroupConfig loadGroup(final String key) {
        final HashMap map = AdConfig.loadConfigMap(this.appContext, key);
        final AdGroupConfig group = new AdGroupConfig();
        group.count = AdConfig.getInt(map, "count", 0);
        if (group.count > 0) {
            group.items = new AdItemConfig[group.count];
            for (int i = 0; i < group.count; i++) {
                final AdItemConfig item = new AdItemConfig();
                item.placementId = AdConfig.getString(map, "id" + i, "");
                item.weight = AdConfig.getInt(map, "weight" + i, -1);
                item.priority = AdConfig.getInt(map, "priority" + i, 250);
                group.items[i] = item;
            }
        }
        return group;
    }

    /**
     * Builds the ad objects on the first call and brings them up to the current config on later
     * ones (the loaders' refreshConfig keeps unchanged slots; a new gallery placement gives a new
     * gallery ad), sets the loaders' switches to adsEnabled, and then has every slot requested
     * (message 1001).
     */
    public void initAdViews() {
        if (this.adLoader == null) {
            this.adLoader = new AdLoader(this.appContext);
            this.adLoader.setAdListener(this.adEventForwarder);
            this.adLoaderManager = new AdLoaderManager(this.appContext);
            this.adLoaderManager.setListener(this.adEventForwarder);
            this.recommendAdManager = new RecommendAdManager();
            this.recommendAdManager.init(this.appContext);
        } else {
            this.adLoader.refreshConfig();
            this.adLoaderManager.refreshConfig();
        }
        if (this.galleryAd == null || !this.galleryAd.placementId.equals(this.config.extraConfig.galleryPlacementId)) {
            this.galleryAd = new NativeGalleryAd(this.appContext, this.config.extraConfig.galleryPlacementId);
            this.galleryAd.listener = this.adEventForwarder;
        }
        this.adLoader.setInterstitialEnabled(adsEnabled);
        this.adLoader.setBannerEnabled(adsEnabled);
        this.adLoader.setRewardedEnabled(adsEnabled);
        this.adLoader.setFullScreenEnabled(adsEnabled);
        this.adLoader.setNativeEnabled(adsEnabled);
        this.adLoaderManager.setBannerEnabled(adsEnabled);
        this.adLoaderManager.setListBannerEnabled(adsEnabled);
        this.adLoaderManager.setListAdViewEnabled(adsEnabled);
        this.adLoaderManager.setInterstitialEnabled(adsEnabled);
        this.mainHandler.sendEmptyMessage(1001);
    }

    /**
     * Requests ads anew: index -1 every slot of both loaders and the recommended apps; another
     * index the rewarded and the AdMob interstitial slot at that index (a closed one calls this
     * with its own index). Slots that are loaded or still loading skip the request.
     */
    public void requestAds(final int index) {
        if (this.adLoader == null) {
            return;
        }
        if (index < 0) {
            this.adLoader.loadInterstitial();
            this.adLoader.loadRewardedAll();
            this.adLoader.loadBannerAll();
            this.adLoader.loadNativeAll();
            this.adLoader.loadFullScreenAll();
            this.adLoaderManager.loadBanner();
            this.adLoaderManager.loadInterstitials();
            this.adLoaderManager.loadListBanners();
            this.adLoaderManager.loadListAdViews();
            this.recommendAdManager.loadRecommendAds();
        } else {
            this.adLoader.loadRewarded(index);
            this.adLoaderManager.loadInterstitial(index);
        }
    }

    public boolean isNativeGalleryReady() {
        return this.galleryAd != null && this.galleryAd.loaded;
    }

    /**
     * Requests the gallery ad unless a request is under way. Its result reaches adListener as
     * type 10, after the ad has been filled into the gallery view.
     */
    public void requestNativeGallery() {
        final NativeGalleryAd slot = this.galleryAd;
        if (slot == null || slot.requesting) {
            return;
        }
        slot.requesting = true;
        slot.loaded = false;
        if (slot.facebookNativeAd != null) {
            slot.facebookNativeAd.destroy();
        }
        slot.facebookNativeAd = new NativeAd(this.appContext, slot.placementId);
        slot.facebookNativeAd.setAdListener(new NativeAdListener(slot));
        slot.facebookNativeAd.loadAd();
        AdAnalytics.getInstance(this.appContext).logEvent("ADSDK_广告位", slot.placementId, "请求");
        getAdProvider().logEvent("ADSDK_广告位", slot.placementId, "请求");
    }

    public View getNativeGalleryView() {
        return this.galleryAd != null ? this.galleryAd.container : null;
    }
}
