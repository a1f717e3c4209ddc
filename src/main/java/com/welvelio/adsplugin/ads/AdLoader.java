/*
 * Keeps four groups of ad slots and one interstitial view built from AdManager's config, requests
 * ads into them, and shows loaded ones. The constructor and refreshConfig build the slot arrays
 * from the config. The load methods create SDK ad objects and attach listener objects that receive
 * this loader (and, for slots, the slot and its index), so load results flow back into the loaded,
 * loading and loadTime state that the ready and show methods read. Every enable flag starts false,
 * so its setter must run before the matching load method will request anything. Each request and
 * open is logged twice, to AdAnalytics and to AdManager's ad provider.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welvelio.adsplugin.ads.activity.AdActivity;
import com.welvelio.adsplugin.ads.analytics.AdAnalytics;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

/**
 * 管理 Facebook 横幅、插屏与原生广告槽位的加载与展示。
 */
public class AdLoader {

    /**
     * Package-private so the listener classes can read context, placementId and adListener
     * directly; placementId here is the interstitial view's id from globalConfig, not any slot's
     * id.
     */
    Context context;
    String placementId;
    AdEventCallback adListener;

    /**
     * Created lazily by loadInterstitial and reused across its requests; refreshConfig sets it
     * back to null when the global id changes, so a new view is built for the new id.
     */
    private AdView interstitialAd;

    /**
     * All enable flags default to false. Each load method returns before requesting while its flag
     * is false, but the ready and show methods never consult these flags.
     */
    private boolean interstitialEnabled;

    private boolean bannerEnabled;
    private boolean rewardedEnabled;
    private boolean fullScreenEnabled;
    private boolean nativeEnabled;

    /**
     * Written by loadInterstitial and InterstitialListener: requested is true while a load is in
     * flight, loaded after success, and either one makes loadInterstitial return early.
     */
    boolean interstitialRequested;
    boolean interstitialLoaded;

    /**
     * Each slot array is null when its group has a count of 0 or null items. Every accessor
     * below checks for null and otherwise does nothing.
     */
    private AdSlot[] bannerSlots;
    private AdEntry[] rewardedSlots;
    private AdSlot[] nativeSlots;
    private AdSlot[] fullScreenSlots;

    /**
     * The config from AdManager must already exist, since globalConfig and all four groups are
     * dereferenced without null checks.
     */
    public AdLoader(Context context) {
        this.context = context;
        AdManager adManager = AdManager.getInstance(this.context);
        AdConfig config = adManager.getConfig();
        this.placementId = config.globalConfig.interstitialViewPlacementId;

        // The slot count is taken from the group's count, and items is read at every index below
        // that count. So items must hold at least count entries, or this loop throws
        // ArrayIndexOutOfBoundsException.
        if (config.rewardedGroup.count > 0 && config.rewardedGroup.items != null) {
            this.rewardedSlots = new AdEntry[config.rewardedGroup.count];
            for (int i = 0; i < this.rewardedSlots.length; i++) {
                this.rewardedSlots[i] = new AdEntry(this);
                this.rewardedSlots[i].placementId = config.rewardedGroup.items[i].placementId;
            }
        }

        if (config.nativeBannerGroup.count > 0 && config.nativeBannerGroup.items != null) {
            // Banner slots also copy each item's weight into widthDp and priority into
            // layoutSizeType, which the compact and full-screen slots below do not set; every slot
            // of the three native groups gets its own SafeFrameLayout container.
            this.bannerSlots = new AdSlot[config.nativeBannerGroup.count];
            for (int i = 0; i < this.bannerSlots.length; i++) {
                this.bannerSlots[i] = new AdSlot(this);
                this.bannerSlots[i].placementId = config.nativeBannerGroup.items[i].placementId;
                this.bannerSlots[i].container = new SafeFrameLayout(this.context);
                this.bannerSlots[i].widthDp = config.nativeBannerGroup.items[i].weight;
                this.bannerSlots[i].layoutSizeType = config.nativeBannerGroup.items[i].priority;
            }
        }

        if (config.compactNativeGroup.count > 0 && config.compactNativeGroup.items != null) {
            this.nativeSlots = new AdSlot[config.compactNativeGroup.count];
            for (int i = 0; i < this.nativeSlots.length; i++) {
                this.nativeSlots[i] = new AdSlot(this);
                this.nativeSlots[i].placementId = config.compactNativeGroup.items[i].placementId;
                this.nativeSlots[i].container = new SafeFrameLayout(this.context);
            }
        }

        if (config.fullNativeGroup.count > 0 && config.fullNativeGroup.items != null) {
            this.fullScreenSlots = new AdSlot[config.fullNativeGroup.count];
            for (int i = 0; i < this.fullScreenSlots.length; i++) {
                this.fullScreenSlots[i] = new AdSlot(this);
                this.fullScreenSlots[i].placementId = config.fullNativeGroup.items[i].placementId;
                this.fullScreenSlots[i].container = new SafeFrameLayout(this.context);
            }
        }
    }

    /**
     * 根据最新配置同步本地广告槽位。
     * 槽位数量变化时重建整组，否则只重置 placementId 发生变化的槽位。
     */
    public void refreshConfig() {
        AdConfig config = AdManager.getInstance(this.context).getConfig();

        // A changed globalConfig.interstitialViewPlacementId discards the interstitial view and
        // both of its flags, so the next loadInterstitial builds a new view for the new id.
        // placementId must not be null here.
        if (!this.placementId.equals(config.globalConfig.interstitialViewPlacementId)) {
            this.placementId = config.globalConfig.interstitialViewPlacementId;
            this.interstitialAd = null;
            this.interstitialRequested = false;
            this.interstitialLoaded = false;
        }

        // A group whose count has dropped to 0 or whose items are null keeps its current slots
        // untouched.
        if (config.rewardedGroup.count > 0 && config.rewardedGroup.items != null) {
            // A missing array or a changed count rebuilds the whole group: for example a count
            // going from 3 to 2 discards all three slots and any ads they had loaded. An equal
            // count touches only the indices whose placementId changed, so a new id at index 1
            // leaves slots 0 and 2 as they were.
            if (this.rewardedSlots == null || this.rewardedSlots.length != config.rewardedGroup.count) {
                this.rewardedSlots = new AdEntry[config.rewardedGroup.count];
                for (int i = 0; i < this.rewardedSlots.length; i++) {
                    this.rewardedSlots[i] = new AdEntry(this);
                    this.rewardedSlots[i].placementId = config.rewardedGroup.items[i].placementId;
                }
            } else {
                for (int i = 0; i < this.rewardedSlots.length; i++) {
                    // Compares with equals on the stored id, so every stored placementId must be
                    // non-null. A changed rewarded slot is replaced by a fresh AdEntry rather than
                    // edited in place.
                    if (!this.rewardedSlots[i].placementId.equals(config.rewardedGroup.items[i].placementId)) {
                        this.rewardedSlots[i] = new AdEntry(this);
                        this.rewardedSlots[i].placementId = config.rewardedGroup.items[i].placementId;
                    }
                }
            }
        }

        if (config.nativeBannerGroup.count > 0 && config.nativeBannerGroup.items != null) {
            if (this.bannerSlots == null || this.bannerSlots.length != config.nativeBannerGroup.count) {
                this.bannerSlots = new AdSlot[config.nativeBannerGroup.count];
                for (int i = 0; i < this.bannerSlots.length; i++) {
                    this.bannerSlots[i] = new AdSlot(this);
                    this.bannerSlots[i].placementId = config.nativeBannerGroup.items[i].placementId;
                    this.bannerSlots[i].container = new SafeFrameLayout(this.context);
                    this.bannerSlots[i].widthDp = config.nativeBannerGroup.items[i].weight;
                    this.bannerSlots[i].layoutSizeType = config.nativeBannerGroup.items[i].priority;
                }
            } else {
                for (int i = 0; i < this.bannerSlots.length; i++) {
                    if (!this.bannerSlots[i].placementId.equals(config.nativeBannerGroup.items[i].placementId)) {
                        // Banner, compact and full-screen slots are edited in place: new id, new
                        // container and both flags cleared, so the next load call passes its
                        // loaded/loading check. The old nativeAd stays on the slot until that load
                        // destroys it.
                        this.bannerSlots[i].placementId = config.nativeBannerGroup.items[i].placementId;
                        this.bannerSlots[i].container = new SafeFrameLayout(this.context);
                        this.bannerSlots[i].loading = false;
                        this.bannerSlots[i].loaded = false;
                        this.bannerSlots[i].widthDp = config.nativeBannerGroup.items[i].weight;
                        this.bannerSlots[i].layoutSizeType = config.nativeBannerGroup.items[i].priority;
                    }
                }
            }
        }

        if (config.compactNativeGroup.count > 0 && config.compactNativeGroup.items != null) {
            if (this.nativeSlots == null || this.nativeSlots.length != config.compactNativeGroup.count) {
                this.nativeSlots = new AdSlot[config.compactNativeGroup.count];
                for (int i = 0; i < this.nativeSlots.length; i++) {
                    this.nativeSlots[i] = new AdSlot(this);
                    this.nativeSlots[i].placementId = config.compactNativeGroup.items[i].placementId;
                    this.nativeSlots[i].container = new SafeFrameLayout(this.context);
                }
            } else {
                for (int i = 0; i < this.nativeSlots.length; i++) {
                    if (!this.nativeSlots[i].placementId.equals(config.compactNativeGroup.items[i].placementId)) {
                        this.nativeSlots[i].placementId = config.compactNativeGroup.items[i].placementId;
                        this.nativeSlots[i].container = new SafeFrameLayout(this.context);
                        this.nativeSlots[i].loading = false;
                        this.nativeSlots[i].loaded = false;
                    }
                }
            }
        }

        if (config.fullNativeGroup.count > 0 && config.fullNativeGroup.items != null) {
            if (this.fullScreenSlots == null || this.fullScreenSlots.length != config.fullNativeGroup.count) {
                this.fullScreenSlots = new AdSlot[config.fullNativeGroup.count];
                for (int i = 0; i < this.fullScreenSlots.length; i++) {
                    this.fullScreenSlots[i] = new AdSlot(this);
                    this.fullScreenSlots[i].placementId = config.fullNativeGroup.items[i].placementId;
                    this.fullScreenSlots[i].container = new SafeFrameLayout(this.context);
                }
            } else {
                for (int i = 0; i < this.fullScreenSlots.length; i++) {
                    if (!this.fullScreenSlots[i].placementId.equals(config.fullNativeGroup.items[i].placementId)) {
                        this.fullScreenSlots[i].placementId = config.fullNativeGroup.items[i].placementId;
                        this.fullScreenSlots[i].container = new SafeFrameLayout(this.context);
                        this.fullScreenSlots[i].loading = false;
                        this.fullScreenSlots[i].loaded = false;
                    }
                }
            }
        }
    }

    public void setAdListener(AdEventCallback adListener) {
        this.adListener = adListener;
    }

    public void setInterstitialEnabled(boolean interstitialEnabled) {
        this.interstitialEnabled = interstitialEnabled;
    }

    public void setBannerEnabled(boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
    }

    public void setRewardedEnabled(boolean rewardedEnabled) {
        this.rewardedEnabled = rewardedEnabled;
    }

    public void setFullScreenEnabled(boolean fullScreenEnabled) {
        this.fullScreenEnabled = fullScreenEnabled;
    }

    public void setNativeEnabled(boolean nativeEnabled) {
        this.nativeEnabled = nativeEnabled;
    }

    /**
     * True if any slot has its loaded flag set and a loadTime younger than cacheExpiryMs; for
     * example a slot loaded 1000 ms ago passes only while cacheExpiryMs exceeds 1000.
     */
    public boolean isRewardedReady() {
        if (this.rewardedSlots != null) {
            for (int i = 0; i < this.rewardedSlots.length; i++) {
                if (this.rewardedSlots[i].loaded &&
                        (System.currentTimeMillis() - this.rewardedSlots[i].loadTime) < AdManager.cacheExpiryMs) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * type is the slot index; a negative or out-of-range index, or no slots at all, gives false
     * instead of throwing.
     */
    public boolean isRewardedReady(int type) {
        if (this.rewardedSlots != null && type < this.rewardedSlots.length && type >= 0) {
            return this.rewardedSlots[type].loaded &&
                    (System.currentTimeMillis() - this.rewardedSlots[type].loadTime) < AdManager.cacheExpiryMs;
        }

        return false;
    }

    /**
     * Same rule as isRewardedReady for full-screen slots; loadFullScreen stamps loadTime when it
     * sends the request.
     */
    public boolean isFullScreenReady() {
        if (this.fullScreenSlots != null) {
            for (int i = 0; i < this.fullScreenSlots.length; i++) {
                if (this.fullScreenSlots[i].loaded &&
                        (System.currentTimeMillis() - this.fullScreenSlots[i].loadTime) < AdManager.cacheExpiryMs) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isFullScreenReady(int type) {
        if (this.fullScreenSlots != null && type < this.fullScreenSlots.length && type >= 0) {
            return this.fullScreenSlots[type].loaded &&
                    (System.currentTimeMillis() - this.fullScreenSlots[type].loadTime) < AdManager.cacheExpiryMs;
        }

        return false;
    }

    /**
     * Picks the first slot whose SDK object reports isAdLoaded, ignoring both the loaded flag and
     * cache expiry, so a slot that isRewardedReady treats as expired can still be shown here.
     */
    public void showRewarded() {
        if (this.rewardedSlots != null) {
            for (int i = 0; i < this.rewardedSlots.length; i++) {
                if (this.rewardedSlots[i].ad != null && this.rewardedSlots[i].ad.isAdLoaded()) {
                    showRewardedAt(i);
                    return;
                }
            }
        }
    }

    /**
     * The loop body only runs at i == type, so it acts as a bounds-checked lookup and an
     * out-of-range type does nothing.
     */
    public void showRewardedAt(int type) {
        if (this.rewardedSlots != null) {
            for (int i = 0; i < this.rewardedSlots.length; i++) {
                if (type == i) {
                    try {
                        // A slot whose ad is null throws here and the empty catch swallows it, so
                        // the call ends without showing anything.
                        if (this.rewardedSlots[i].ad.isAdLoaded()) {
                            AdAnalytics.getInstance(this.context).logEvent("ADSDK_广告位", rewardedSlots[type].placementId, "打开");
                            AdManager.getInstance(this.context).getAdProvider().logEvent("ADSDK_广告位", rewardedSlots[type].placementId, "打开");
                            // loaded is cleared before show so the ready checks and loadRewarded
                            // treat the slot as empty; on dismissal RewardedListener clears
                            // loading and calls AdManager.requestAds for this index.
                            this.rewardedSlots[i].loaded = false;
                            this.rewardedSlots[i].ad.show();
                        }
                        return;
                    } catch (Exception ignore) {
                    }
                }
            }
        }
    }

    /**
     * Chooses the first slot with its loaded flag set, without the expiry check that
     * isFullScreenReady applies, then asks every full-screen slot to reload.
     */
    public void showFullScreen() {
        if (this.fullScreenSlots != null) {
            for (int i = 0; i < this.fullScreenSlots.length; i++) {
                if (this.fullScreenSlots[i].loaded) {
                    showFullScreenAt(i);
                    loadFullScreenAll();
                    return;
                }
            }
        }
    }

    public void showFullScreenAt(int type) {
        if (this.fullScreenSlots != null && type >= 0 && type < this.fullScreenSlots.length && this.fullScreenSlots[type].loaded) {
            AdAnalytics.getInstance(this.context).logEvent("ADSDK_广告位", fullScreenSlots[type].placementId, "打开");
            AdManager.getInstance(this.context).getAdProvider().logEvent("ADSDK_广告位", fullScreenSlots[type].placementId, "打开");
            this.fullScreenSlots[type].loaded = false;
            // The ad object moves into AdActivity's static fields and the slot drops its own
            // reference, so the loadFullScreen call below creates a new NativeAd without
            // destroying the one the activity is about to display.
            AdActivity.nativeAd = this.fullScreenSlots[type].nativeAd;
            this.fullScreenSlots[type].nativeAd = null;
            AdActivity.placementId = this.fullScreenSlots[type].placementId;
            AdActivity.slotIndex = type;

            Intent intent = new Intent(this.context, AdActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity,
            // such as an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            // Refills this slot at once; it passes loadFullScreen's checks because loaded was just
            // cleared, unless a request is still in flight or fullScreenEnabled is false.
            loadFullScreen(type);
        }
    }

    public void loadInterstitial() {
        // After one successful load nothing more is requested until InterstitialListener's onError
        // or an id change in refreshConfig clears interstitialLoaded.
        if (TextUtils.isEmpty(this.placementId) || (interstitialLoaded || interstitialRequested)) {
            return;
        }
        if (!interstitialEnabled) {
            return;
        }

        interstitialRequested = true;
        if (interstitialAd == null) {
            // One AdView of banner height 50 is built per placement id; later calls only call
            // loadAd on it again.
            interstitialAd = new AdView(this.context, this.placementId, AdSize.BANNER_HEIGHT_50);
            interstitialAd.setAdListener(new InterstitialListener(this));
        }
        interstitialAd.loadAd();
        AdAnalytics.getInstance(this.context).logEvent("ADSDK_广告位", placementId, "请求");
        AdManager.getInstance(this.context).getAdProvider().logEvent("ADSDK_广告位", placementId, "请求");
    }

    public void loadRewardedAll() {
        if (this.rewardedSlots != null) {
            for (int i = 0; i < this.rewardedSlots.length; i++) {
                loadRewarded(i);
            }
        }
    }

    public void loadRewarded(int pos) {
        if (this.rewardedSlots == null || pos < 0 || pos >= this.rewardedSlots.length) {
            return;
        }
        // now is read once and serves both the in-flight check and loadStartTime, which
        // RewardedListener subtracts to log the load duration.
        long now = System.currentTimeMillis();
        AdEntry slot = this.rewardedSlots[pos];
        // Skips when the id is empty, a loaded ad is still younger than cacheExpiryMs, or a
        // request started less than refreshIntervalMs ago. An older pending request is treated as
        // stalled and sent again, and an expired loaded ad is requested again on the same ad
        // object.
        if (TextUtils.isEmpty(slot.placementId) || (slot.loaded && (System.currentTimeMillis() - rewardedSlots[pos].loadTime) < AdManager.cacheExpiryMs) || (slot.loading && now - slot.loadStartTime < AdManager.refreshIntervalMs)) {
            return;
        }
        if (!rewardedEnabled) {
            return;
        }

        slot.loading = true;
        slot.loadStartTime = now;
        // The SDK object and its RewardedListener are built once per AdEntry and reused;
        // refreshConfig replaces the whole AdEntry when the id changes.
        if (slot.ad == null) {
            slot.ad = new InterstitialAd(this.context, slot.placementId);
            slot.ad.setAdListener(new RewardedListener(this, slot, pos));
        }
        try {
            slot.ad.loadAd();
            AdAnalytics.getInstance(this.context).logEvent("ADSDK_广告位", slot.placementId, "请求");
            AdManager.getInstance(this.context).getAdProvider().logEvent("ADSDK_广告位", slot.placementId, "请求");
        } catch (Exception ex) {
            // When loadAd throws, the ad is dropped so the next call builds a new object with a
            // new listener, and both flags clear so that call is not blocked.
            slot.ad = null;
            slot.loading = false;
            slot.loaded = false;
        }
    }

    public void loadBannerAll() {
        if (this.bannerSlots != null) {
            for (int i = 0; i < this.bannerSlots.length; i++) {
                loadBanner(i);
            }
        }
    }

    public void loadBanner(int pos) {
        if (this.bannerSlots == null || pos < 0 || pos >= this.bannerSlots.length) {
            return;
        }
        AdSlot slot = this.bannerSlots[pos];
        // Unlike the rewarded and full-screen slots, loaded and loading block here with no time
        // limit, so a banner slot loads again only after something clears those flags, such as
        // refreshConfig on an id change.
        if (TextUtils.isEmpty(slot.placementId) || slot.loaded || slot.loading) {
            return;
        }
        if (!bannerEnabled) {
            return;
        }

        slot.loading = true;
        // loadTime records when the request was sent, not when it finished.
        slot.loadTime = System.currentTimeMillis();
        // Each request uses a fresh NativeAd with a new listener; the previous one is destroyed
        // first.
        if (slot.nativeAd != null) {
            slot.nativeAd.destroy();
        }
        slot.nativeAd = new NativeAd(this.context, slot.placementId);
        slot.nativeAd.setAdListener(new NativeAdHolderLoadedListener(this, slot, pos));
        slot.nativeAd.loadAd();
        AdAnalytics.getInstance(this.context).logEvent("ADSDK_广告位", slot.placementId, "请求");
        AdManager.getInstance(this.context).getAdProvider().logEvent("ADSDK_广告位", slot.placementId, "请求");
    }

    public void loadNativeAll() {
        if (this.nativeSlots != null) {
            for (int i = 0; i < this.nativeSlots.length; i++) {
                loadNative(i);
            }
        }
    }

    public void loadNative(int type) {
        if (this.nativeSlots == null || type < 0 || type >= this.nativeSlots.length) {
            return;
        }
        AdSlot slot = this.nativeSlots[type];
        // Same gate as loadBanner: loaded or loading blocks with no time limit.
        if (TextUtils.isEmpty(slot.placementId) || slot.loaded || slot.loading) {
            return;
        }
        if (!nativeEnabled) {
            return;
        }

        slot.loading = true;
        slot.loadTime = System.currentTimeMillis();
        if (slot.nativeAd != null) {
            slot.nativeAd.destroy();
        }
        slot.nativeAd = new NativeAd(this.context, slot.placementId);
        slot.nativeAd.setAdListener(new CompactNativeAdLoadedListener(this, slot, type));
        slot.nativeAd.loadAd();
        AdAnalytics.getInstance(this.context).logEvent("ADSDK_广告位", slot.placementId, "请求");
        AdManager.getInstance(this.context).getAdProvider().logEvent("ADSDK_广告位", slot.placementId, "请求");
    }

    public void loadFullScreenAll() {
        if (this.fullScreenSlots != null) {
            for (int i = 0; i < this.fullScreenSlots.length; i++) {
                loadFullScreen(i);
            }
        }
    }

    public void loadFullScreen(int pos) {
        if (this.fullScreenSlots == null || pos < 0 || pos >= this.fullScreenSlots.length) {
            return;
        }
        AdSlot slot = this.fullScreenSlots[pos];
        // A loaded slot older than cacheExpiryMs is reloaded, but loading blocks with no timeout,
        // unlike loadRewarded's refreshIntervalMs check.
        if (TextUtils.isEmpty(slot.placementId) || (slot.loaded && (System.currentTimeMillis() - slot.loadTime) < AdManager.cacheExpiryMs) || slot.loading) {
            return;
        }
        if (!fullScreenEnabled) {
            return;
        }

        slot.loading = true;
        slot.loadTime = System.currentTimeMillis();
        // After showFullScreenAt the slot's nativeAd is null, so the ad handed to AdActivity is
        // never destroyed here.
        if (slot.nativeAd != null) {
            slot.nativeAd.destroy();
        }
        slot.nativeAd = new NativeAd(this.context, slot.placementId);
        slot.nativeAd.setAdListener(new SimpleAdLoadedListener(this, slot, pos));
        slot.nativeAd.loadAd();
        AdAnalytics.getInstance(this.context).logEvent("ADSDK_广告位", slot.placementId, "请求");
        AdManager.getInstance(this.context).getAdProvider().logEvent("ADSDK_广告位", slot.placementId, "请求");
    }

}
