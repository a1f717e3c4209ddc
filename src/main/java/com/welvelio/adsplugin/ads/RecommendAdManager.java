/*
 * Manages cross-promotion units from the recommend config. Loading marks each enabled unit as
 * loaded, the show check reports whether some loaded unit's package is not yet installed, and
 * showing opens RecommendAdActivity for the first such unit. Each of these acts only when
 * unitCount is 1 and refreshInterval is positive, and their decisions are logged to AdAnalytics
 * and to the ad provider.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welvelio.adsplugin.ads.activity.RecommendAdActivity;
import com.welvelio.adsplugin.ads.analytics.AdAnalytics;

public class RecommendAdManager {
    private Context context;

    /**
     * Must run before the other methods, which read context and would otherwise find it null. It
     * also configures the ImageLoader singleton.
     */
    public void init(final Context context) {
        this.context = context;
        this.context.getResources().getDisplayMetrics();
        // Image cache limits: 2097152 bytes is a 2 MiB in-memory LRU cache, and 52428800 bytes a
        // 50 MiB disk cache capped at 100 files; images are cached in memory and on disk by
        // default.
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration loaderConfig = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this.context).denyCacheImageMultipleSizesInMemory().memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2097152)).diskCacheSize(52428800).diskCacheFileCount(100)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build()).build();
        ImageLoader.getInstance().init(loaderConfig);
    }

    public void loadRecommendAds() {
        final AdConfig config = AdManager.getInstance(context).getConfig();
        // The same enable rule appears in all three methods: unitCount must be exactly 1, so a
        // count of 2 disables recommend ads, and refreshInterval must be above 0.
        final boolean enabled = config.recommendConfig.unitCount == 1 && config.recommendConfig.refreshInterval > 0;
        if (enabled && config.recommendConfig.units != null && config.recommendConfig.units.length != 0) {
            ImageLoader.getInstance();
            for (int i = 0; i < config.recommendConfig.units.length; ++i) {
                final AdUnitConfig adUnitConfig = config.recommendConfig.units[i];
                if (adUnitConfig != null) {
                    // A unit is skipped while a request is marked in flight and less than
                    // AdManager.refreshIntervalMs has passed since requestTime; once that time
                    // passes it may be tried again.
                    if (!adUnitConfig.requesting || System.currentTimeMillis() - adUnitConfig.requestTime >= AdManager.refreshIntervalMs) {
                        if (adUnitConfig.enabled && !adUnitConfig.loaded) {
                            // Nothing is fetched here: the request flag is set and cleared within
                            // this call, and onRecommendLoaded marks the unit loaded at once, so
                            // each enabled unit becomes loaded on its first pass and is not
                            // revisited.
                            adUnitConfig.requesting = true;
                            adUnitConfig.requestTime = System.currentTimeMillis();
                            AdAnalytics.getInstance(context).logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a\u4f4d", adUnitConfig.packageName, "\u8bf7\u6c42");
                            AdManager.getInstance(context).getAdProvider().logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a\u4f4d", adUnitConfig.packageName, "\u8bf7\u6c42");
                            adUnitConfig.requesting = false;
                            this.onRecommendLoaded(adUnitConfig);
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronized on this manager, so concurrent calls set loaded and log one at a time.
     */
    private synchronized void onRecommendLoaded(final AdUnitConfig adUnitConfig) {
        adUnitConfig.loaded = true;
        AdAnalytics.getInstance(context).logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a\u4f4d", adUnitConfig.packageName, "\u52a0\u8f7d\u6210\u529f");
        AdManager.getInstance(context).getAdProvider().logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a\u4f4d", adUnitConfig.packageName, "\u52a0\u8f7d\u6210\u529f");
    }

    public boolean canShowRecommend() {
        final AdConfig config = AdManager.getInstance(context).getConfig();
        boolean enabled = config.recommendConfig.unitCount == 1 && config.recommendConfig.refreshInterval > 0;
        if (!enabled) {
            AdAnalytics.getInstance(context).logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a", "\u6ca1\u6709\u542f\u7528");
            AdManager.getInstance(context).getAdProvider().logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a", "\u6ca1\u6709\u542f\u7528");
        } else if (System.currentTimeMillis() - AdManager.appStartTime < config.adRateConfig.homeDelay) {
            AdAnalytics.getInstance(context).logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a", "\u542f\u52a8\u65f6\u95f4\u5c0f\u4e8e\u4e3b\u9875\u5ef6\u8fdf\u65f6\u95f4");
            AdManager.getInstance(context).getAdProvider().logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a", "\u542f\u52a8\u65f6\u95f4\u5c0f\u4e8e\u4e3b\u9875\u5ef6\u8fdf\u65f6\u95f4");
        } else if (config.recommendConfig.units == null || config.recommendConfig.units.length == 0) {
            AdAnalytics.getInstance(context).logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a", "\u5e7f\u544a\u5217\u8868\u4e0d\u5b58\u5728");
            AdManager.getInstance(context).getAdProvider().logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a", "\u5e7f\u544a\u5217\u8868\u4e0d\u5b58\u5728");
        } else {
            AdAnalytics.getInstance(context).logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a", "\u5224\u65ad\u5e7f\u544a\u662f\u5426\u53ef\u7528");
            AdManager.getInstance(context).getAdProvider().logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a", "\u5224\u65ad\u5e7f\u544a\u662f\u5426\u53ef\u7528");
            // allInstalled stays true only if every enabled unit's package is installed. It picks
            // the log line but never the return value.
            boolean allInstalled = true;
            for (int i = 0; i < config.recommendConfig.units.length; ++i) {
                final AdUnitConfig adUnitConfig = config.recommendConfig.units[i];
                if (adUnitConfig != null && adUnitConfig.enabled) {
                    try {
                        // getApplicationInfo succeeds only for an installed package; an installed
                        // unit is just logged and never chosen.
                        context.getPackageManager().getApplicationInfo(adUnitConfig.packageName, 0);
                        AdAnalytics.getInstance(context).logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a\u4f4d", adUnitConfig.packageName, "\u5df2\u7ecf\u5b89\u88c5");
                        AdManager.getInstance(context).getAdProvider().logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a\u4f4d", adUnitConfig.packageName, "\u5df2\u7ecf\u5b89\u88c5");
                    } catch (PackageManager.NameNotFoundException ex) {
                        // The first enabled unit that is not installed and already loaded makes
                        // the method return true at once; e.g. with A installed and B missing but
                        // loaded, it returns true on B.
                        if (adUnitConfig.loaded) {
                            return true;
                        }
                        allInstalled = false;
                    }
                }
            }
            if (allInstalled) {
                AdAnalytics.getInstance(context).logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a", "\u90fd\u5df2\u7ecf\u5b89\u88c5\u4e86");
                AdManager.getInstance(context).getAdProvider().logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a", "\u90fd\u5df2\u7ecf\u5b89\u88c5\u4e86");
            } else {
                AdAnalytics.getInstance(context).logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a", "\u5e7f\u544a\u6ca1\u6709\u51c6\u5907\u597d");
                AdManager.getInstance(context).getAdProvider().logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a", "\u5e7f\u544a\u6ca1\u6709\u51c6\u5907\u597d");
            }
        }
        // Every other path, including a disabled config, too early a check or no usable unit,
        // returns false.
        return false;
    }

    public void showRecommendAd() {
        final AdConfig config = AdManager.getInstance(context).getConfig();
        boolean enabled = config.recommendConfig.unitCount == 1 && config.recommendConfig.refreshInterval > 0;
        // This gate leaves out the homeDelay check that canShowRecommend makes.
        if (enabled && config.recommendConfig.units != null && config.recommendConfig.units.length != 0) {
            AdAnalytics.getInstance(context).logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a", "\u663e\u793a\u63a8\u8350\u4f4d\u5e7f\u544a");
            AdManager.getInstance(context).getAdProvider().logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a", "\u663e\u793a\u63a8\u8350\u4f4d\u5e7f\u544a");
            for (int i = 0; i < config.recommendConfig.units.length; ++i) {
                final AdUnitConfig adUnitConfig = config.recommendConfig.units[i];
                if (adUnitConfig != null && adUnitConfig.enabled) {
                    try {
                        context.getPackageManager().getApplicationInfo(adUnitConfig.packageName, 0);
                    } catch (PackageManager.NameNotFoundException ex) {
                        // Reached only when the package lookup fails; an installed unit falls
                        // through the try and the loop moves on, as does an uninstalled unit that
                        // has not loaded.
                        if (!adUnitConfig.loaded) {
                            continue;
                        }
                        AdAnalytics.getInstance(context).logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a\u4f4d", adUnitConfig.packageName, "\u6253\u5f00");
                        AdManager.getInstance(context).getAdProvider().logEvent("ADSDK_\u63a8\u8350\u5e7f\u544a\u4f4d", adUnitConfig.packageName, "\u6253\u5f00");
                        final Intent intent = new Intent(context, RecommendAdActivity.class);
                        // The chosen unit is handed over through a static field on
                        // RecommendAdActivity, set before the activity starts.
                        RecommendAdActivity.recommendAd = adUnitConfig;
                        // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity,
                        // and starting an activity from a non-Activity context without it throws.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // Only the first matching unit is shown.
                        return;
                    }
                }
            }
        }
    }
}
