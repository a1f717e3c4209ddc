/*
 * Runs AdManager's startup, parameter updates, recommend checks and event counting inside
 * Robolectric, against an app that is only created when a test first asks for it. Each test first
 * writes its online parameters to a temp file, and only then touches the Application, so that
 * startup reads them. Ad loads and other startup work are posted to the main looper, so the tests
 * idle it before asserting. Event counts are read back from AdAnalytics by category, action and
 * label.
 */
package com.welvelio.adsplugin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.activity.RecommendAdActivity;
import com.welvelio.adsplugin.ads.analytics.AdAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import host.AppLauncher;
import host.AppState;

/**
 * AdManager's config loading, recommended apps and ad events, and the rules they rest on. The
 * application is created lazily, so each test clears the app's singletons and sets the online
 * parameters before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdManagerTest {

    /**
     * Resetting both before and after keeps singletons that cache one test's Application from
     * leaking into the next test.
     */
    @Before
    @After
    public void reset() {
        AppState.reset();
    }

    /** Serves these online parameters (a JSON object) from a temp file, as the README says. */
    public static void setOnlineParams(String json) {
        try {
            // Each call makes a new file and repoints the property at it, so a later call replaces
            // what the next read sees.
            File file = File.createTempFile("umeng", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
            System.setProperty("umeng.online.config", file.getPath());
        } catch (java.io.IOException e) {
            // Wrapped as unchecked so that tests need not declare IOException.
            throw new IllegalStateException(e);
        }
    }

    /** Marks a package installed in the shadow package manager. */
    public static void install(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static final String SLOT = "ADSDK_\u5e7f\u544a\u4f4d";
    private static final String RECOMMEND = "ADSDK_\u63a8\u8350\u5e7f\u544a";
    private static final String RECOMMEND_SLOT = "ADSDK_\u63a8\u8350\u5e7f\u544a\u4f4d";
    private static final String REQUEST = "\u8bf7\u6c42";
    private static final String LOADED = "\u52a0\u8f7d\u6210\u529f";
    private static final String CLICK = "\u70b9\u51fb";

    /**
     * The order matters: the parameters must be set before getApplication() creates the lazy app,
     * and idling runs the startup work it posted.
     */
    private static Application startApp(String params) {
        setOnlineParams(params);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /**
     * Reads the AdAnalytics instance of the current test's app; reset() cleared any earlier one.
     */
    private static int count(String category, String action, String label) {
        return AdAnalytics.getInstance(RuntimeEnvironment.getApplication()).getCount(category, action, label);
    }

    /** Online parameters first, the preferences as fallback; an update rebuilds the ads. */
    @Test
    public void initReadsTheOnlineParamsAndAnUpdateRebuildsTheAdObjects() {
        // Each JSON value is itself a string of {key=value} groups.
        Application app = startApp("{\"ad_global\":\"{admob_banner=b1}{fb_interstitial_view=iv1}{fb_gallery=g1}\"}");
        AdManager manager = AdManager.getInstance(app);
        assertEquals("b1", manager.getConfig().globalConfig.bannerUnitId);
        assertEquals("iv1", manager.adLoader.placementId);
        assertEquals("b1", manager.adLoaderManager.adUnitId);
        assertEquals("g1", manager.galleryAd.placementId);

        // These references show which objects the update reuses and which it replaces.
        AdLoader loader = manager.adLoader;
        AdLoaderManager loaderManager = manager.adLoaderManager;
        NativeGalleryAd gallery = manager.galleryAd;
        // Written after start: the stale banner id loses to the online b2, while ad_recommend,
        // which is absent online, comes from here (checked at 119-120).
        app.getSharedPreferences("ourdefault_game_config", 0).edit()
                .putString("ad_global", "{admob_banner=stale}")
                .putString("ad_recommend", "{unit_count=1}{refresh_interval=30}").commit();
        setOnlineParams("{\"ad_global\":\"{admob_banner=b2}{fb_interstitial_view=iv2}{fb_gallery=g2}\","
                + "\"admob_interstitial\":\"{count=1}{id0=ai0}\",\"admob_list_view\":\"{count=1}{id0=lv0}\"}"); // groups the start had none of
        // Idling lets any loads the update posted finish before the asserts.
        MobclickAgent.updateOnlineConfig(app);
        shadowOf(Looper.getMainLooper()).idle();

        AdConfig config = manager.getConfig();
        assertEquals("b2", config.globalConfig.bannerUnitId);
        assertEquals(1, config.recommendConfig.unitCount);
        assertEquals(30, config.recommendConfig.refreshInterval);
        // The loader and the loader manager are updated in place with the new ids, but the gallery
        // ad is built anew.
        assertSame(loader, manager.adLoader);
        assertSame(loaderManager, manager.adLoaderManager);
        assertEquals("iv2", loader.placementId);
        assertEquals("b2", loaderManager.adUnitId);
        // Ready only if the interstitial group added by the update was loaded after it.
        assertTrue(loaderManager.isInterstitialReady(0));
        assertNotSame(gallery, manager.galleryAd);
        assertEquals("g2", manager.galleryAd.placementId);
    }

    /** The loaded unit whose app is missing is shown; installed and disabled ones are not. */
    @Test
    public void recommendShowsTheLoadedUnitWhoseAppIsMissing() {
        Application app = startApp("{\"ad_recommend\":\"{unit_count=1}{refresh_interval=60}{count=3}"
                + "{package0=com.best.applock}{package1=com.example.off}{enabled1=0}{package2=com.example.game}\"}");
        // Installed after start, so unit 0 was still loaded; whether an app is installed is
        // checked when showing, not when loading.
        install(app, "com.best.applock");
        RecommendAdManager recommend = AdManager.getInstance(app).recommendAdManager;
        AdUnitConfig[] units = AdManager.getInstance(app).getConfig().recommendConfig.units;
        assertTrue(units[0].loaded);
        assertFalse(units[1].loaded);
        assertTrue(units[2].loaded);

        // Unit 0 is installed and unit 1 was never loaded, so unit 2 is the one shown; its package
        // name is the button text.
        assertTrue(recommend.canShowRecommend());
        recommend.showRecommendAd();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendAdActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the activity is built by hand.
        Activity shown = AppLauncher.startActivity(intent);
        Button button = (Button) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("com.example.game", button.getText().toString());
    }

    /** Rules of the recommend check: each refusal says why and nothing is shown. */
    @Test
    public void recommendSaysWhyItShowsNothing() {
        Application app = startApp("{\"ad_recommend\":\"{unit_count=1}{refresh_interval=60}{count=2}"
                + "{package0=com.best.applock}{package1=com.example.off}{enabled1=0}\"}");
        install(app, "com.best.applock");
        RecommendAdManager recommend = AdManager.getInstance(app).recommendAdManager;
        AdConfig config = AdManager.getInstance(app).getConfig();
        // the installed unit is skipped and the disabled one is not looked at: all installed
        assertFalse(recommend.canShowRecommend());
        // Each canShowRecommend call records its refusal once, so every count here is 1.
        assertEquals(1, count(RECOMMEND_SLOT, "com.best.applock", "\u5df2\u7ecf\u5b89\u88c5"));
        assertEquals(1, count(RECOMMEND, "\u90fd\u5df2\u7ecf\u5b89\u88c5\u4e86", null));
        recommend.showRecommendAd();
        assertNull(shadowOf(app).getNextStartedActivity());
        // the disabled unit was never loaded, so enabling it alone does not make it ready
        config.recommendConfig.units[1].enabled = true;
        assertFalse(recommend.canShowRecommend());
        assertEquals(1, count(RECOMMEND, "\u5e7f\u544a\u6ca1\u6709\u51c6\u5907\u597d", null));

        // Raising homeDelay changes the recorded reason, so this rule is checked before the unit
        // checks.
        config.adRateConfig.homeDelay = 60000;
        assertFalse(recommend.canShowRecommend());
        assertEquals(1, count(RECOMMEND, "\u542f\u52a8\u65f6\u95f4\u5c0f\u4e8e\u4e3b\u9875\u5ef6\u8fdf\u65f6\u95f4", null));
        // The reason changes again while homeDelay is still set, so the refresh-interval rule is
        // checked before the delay.
        config.recommendConfig.refreshInterval = 0;
        assertFalse(recommend.canShowRecommend());
        assertEquals(1, count(RECOMMEND, "\u6ca1\u6709\u542f\u7528", null));
    }

    /** Ad events are counted by AdAnalytics and reach Firebase through FirebaseTracker. */
    @Test
    public void adEventsAreCountedAndPassedToFirebase() {
        Application app = startApp("{\"ad_global\":\"{fb_gallery=g1}\",\"ad_recommend\":"
                + "\"{unit_count=1}{refresh_interval=60}{count=1}{package0=com.example.game}\"}");
        // loaded once at the start, although the start and the parameter update both ask for it
        assertEquals(1, count(RECOMMEND_SLOT, "com.example.game", REQUEST));
        assertEquals(1, count(RECOMMEND_SLOT, "com.example.game", LOADED));
        AdManager manager = AdManager.getInstance(app);
        // The stub's load result is posted to the main looper, so idling is needed before the view
        // exists.
        manager.requestNativeGallery();
        shadowOf(Looper.getMainLooper()).idle();
        manager.getNativeGalleryView().findViewById(R.id.native_ad_call_to_action).performClick();
        assertEquals(1, count(SLOT, "g1", REQUEST));
        assertEquals(1, count(SLOT, "g1", LOADED));
        assertEquals(1, count(SLOT, "g1", CLICK));

        List<String> logged = new ArrayList<>();
        // FirebaseTracker's events appear in the Robolectric log under this tag as "logEvent
        // <category> {<action>=<label>}".
        ShadowLog.getLogsForTag("FirebaseAnalytics").forEach(item -> logged.add(item.msg));
        // Dots in an action become underscores in the parameter key: com.example.game turns into
        // com_example_game. The list is the failure message.
        assertTrue(logged.toString(), logged.contains("logEvent " + RECOMMEND_SLOT + " {com_example_game=" + LOADED + "}"));
        assertTrue(logged.toString(), logged.contains("logEvent " + SLOT + " {g1=" + REQUEST + "}"));
        assertTrue(logged.toString(), logged.contains("logEvent " + SLOT + " {g1=" + CLICK + "}"));
    }

    /** Config parsing: the online value wins, the preferences are the fallback, bad entries drop. */
    @Test
    public void configMapsPreferOnlineValuesAndSkipMalformedEntries() {
        // The online value of b is empty, so b is parsed from the preference string instead.
        Application app = startApp("{\"a\":\"{x=online}\",\"b\":\"\"}");
        app.getSharedPreferences("ourdefault_game_config", 0).edit().putString("a", "{x=local}")
                .putString("b", " junk{n=12}{=nokey}{noequals} between {s = two words }{m= 7}{open=1").commit();
        assertEquals("online", AdConfig.getString(AdConfig.loadConfigMap(app, "a"), "x", "-"));
        HashMap map = AdConfig.loadConfigMap(app, "b");
        assertEquals(3, map.size());
        assertEquals(12, AdConfig.getInt(map, "n", -1));
        assertEquals(7, AdConfig.getInt(map, "m", -1));
        assertEquals("two words", AdConfig.getString(map, "s", "-"));
        // A value that is not a number gives the default.
        assertEquals(-1, AdConfig.getInt(map, "s", -1));
        assertEquals(-1, AdConfig.getInt(map, "open", -1));
        assertEquals("-", AdConfig.getString(map, "noequals", "-"));
        // A key with no value in either source gives an empty map, not null.
        assertTrue(AdConfig.loadConfigMap(app, "missing").isEmpty());
    }
}
