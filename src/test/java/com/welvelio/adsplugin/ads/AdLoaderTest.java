/*
 * Tests for AdLoader and AdLoaderManager, built from online parameters the way the app does at
 * start: a JSON file is written, its path is set in a system property, and AdManager's singleton
 * is cleared and rebuilt from it. A listener records every load, show and close as strings such as
 * "L7:0", made from a letter, the wrapper's value and the slot index. The tests assert how often
 * each string occurs, along with slot arrays read by reflection and the views filled with ads.
 * Tests that call start or params again replace the configuration, and the recorded events are
 * cleared on each start.
 */
package com.welvelio.adsplugin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.activity.AdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.AppState;

/** AdLoader and AdLoaderManager, set up from online parameters as the app's start does. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    /**
     * Each value is a run of {key=value} entries. count sets the number of slots, idN is slot N's
     * unit, and weightN and priorityN are optional. For example, fb_native_banner with count=6
     * gives the six banner slots nb0 to nb5 that the first test checks.
     */
    static final String PARAMS = "{\"ad_global\":\"{admob_banner=ca-banner}{fb_interstitial_view=fb-iv}{full_click_rate=100}\","
            + "\"fb_rewarded\":\"{count=2}{id0=rw0}{id1=rw1}\",\"fb_compact_native\":\"{count=1}{id0=cn0}\","
            + "\"fb_full_native\":\"{count=1}{id0=fn0}\",\"fb_native_banner\":\"{count=6}{id0=nb0}{weight0=320}{priority0=50}"
            + "{id1=nb1}{priority1=80}{id2=nb2}{priority2=150}{id3=nb3}{priority3=180}{id4=nb4}{id5=nb5}{priority5=300}\","
            + "\"admob_interstitial\":\"{count=2}{id0=ai0}{id1=ai1}\",\"admob_list_banner\":\"{count=1}{id0=lb0}\","
            + "\"admob_list_view\":\"{count=2}{id0=lv0}{weight0=320}{priority0=100}{id1=lv1}\"}";

    Application app;
    AdManager manager;
    final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        start(PARAMS);
    }

    /** Starts the ad library on these online parameters, as the app's Application does. */
    void start(String json) throws Exception {
        params(json);
        // Without this, getInstance would return the manager from an earlier test, built on older
        // parameters.
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null); // the app's Application ran before the parameters were set
        manager = AdManager.getInstance(app);
        manager.initForMainProcess();
        // As the assertions use them, type 6 is the native banners, 7 rewarded, 8 full-screen
        // native, 9 compact native and 4 the interstitials.
        manager.setListener(new AdEventCallback() {
            @Override public void onLoaded(IntWrapper w, int i) { events.add("L" + w.getValue() + ":" + i); }
            @Override public void onShown(IntWrapper w, int i) { events.add("S" + w.getValue() + ":" + i); }
            @Override public void onClosed(IntWrapper w, int i) { events.add("C" + w.getValue() + ":" + i); }
        });
        // Clears what setUp's start recorded when a test calls start a second time, so counts
        // cover only the new configuration.
        events.clear();
        // Loads report through the main looper, so the events appear only after this idle.
        idle();
    }

    @After
    public void tearDown() {
        AppState.reset(); // the next Application builds its own
    }

    static void params(String json) throws Exception {
        // Each call writes a new temporary file. The update test sets this property again and then
        // calls MobclickAgent.updateOnlineConfig to apply it.
        File file = Files.write(Files.createTempFile("umeng", ".json"), json.getBytes("UTF-8")).toFile();
        file.deleteOnExit();
        System.setProperty("umeng.online.config", file.getPath());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object get(Object owner, String name) throws Exception {
        // Looks only at fields declared on the object's own class; an inherited field throws
        // NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    int count(String event) {
        return Collections.frequency(events, event);
    }

    @Test
    public void slotsLoadShowAndReportThroughTheManagersListener() throws Exception {
        AdLoader loader = manager.adLoader;
        // Each slot that has an id has loaded exactly once after start.
        for (String e : new String[] {"L5:0", "L7:0", "L7:1", "L8:0", "L9:0", "L6:0", "L6:5"}) {
            assertEquals(e, 1, count(e));
        }
        assertTrue(loader.isRewardedReady(1));
        assertTrue(loader.isFullScreenReady());

        // the six banner sizes, each filled into its slot's container
        AdSlot[] banners = (AdSlot[]) get(loader, "bannerSlots");
        // These are the expected media heights for banner indexes 0 to 5, one per size.
        int[] mediaHeights = {40, 64, 50, 80, 150, 200};
        for (int i = 0; i < 6; i++) {
            ViewGroup ad = (ViewGroup) banners[i].container.getChildAt(0);
            assertEquals(mediaHeights[i], ad.findViewById(R.id.native_ad_media).getLayoutParams().height);
            assertEquals("Sponsored app", text(ad, R.id.native_ad_title));
        }
        // weight0=320 on the first native banner becomes that ad view's width.
        assertEquals(320, banners[0].container.getChildAt(0).getLayoutParams().width);
        // With full_click_rate=100 a click on the whole container counts, reported as a show of
        // banner slot 2.
        banners[2].container.performClick();
        assertEquals(1, count("S6:2"));
        AdSlot compact = ((AdSlot[]) get(loader, "nativeSlots"))[0];
        assertEquals("Install", text(compact.container, R.id.native_ad_call_to_action));

        // rewarded: shown, then closed by the user, which requests that slot again
        loader.showRewarded();
        assertEquals(1, count("S7:0"));
        assertFalse(loader.isRewardedReady(0));
        AdEntry rewarded = ((AdEntry[]) get(loader, "rewardedSlots"))[0];
        ((com.facebook.ads.InterstitialAdListener) get(rewarded.ad, "listener")).onInterstitialDismissed(rewarded.ad);
        assertEquals(1, count("C7:0"));
        idle();
        assertEquals(2, count("L7:0"));
        assertTrue(loader.isRewardedReady(0));

        // full-screen native: opens AdActivity, which reports its close
        loader.showFullScreen();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AdActivity> screen = Robolectric.buildActivity(AdActivity.class, intent).setup();
        assertEquals("Sponsored app", text(screen.get().getWindow().getDecorView(), R.id.native_ad_title));
        // Ignore finishes the activity, and the close is reported once it is destroyed.
        screen.get().findViewById(R.id.ignore_btn).performClick();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        assertEquals(1, count("C8:0"));
        idle();
        assertEquals(2, count("L8:0"));
    }

    @Test
    public void managerSlotsLoadShowAndReportThroughTheManagersListener() throws Exception {
        AdLoaderManager loaders = manager.adLoaderManager;
        for (String e : new String[] {"L1:0", "L4:0", "L4:1", "L2:0", "L2:1", "L3:0", "L3:1"}) {
            assertEquals(e, 1, count(e));
        }
        // The type values here are 1 for the main banner, 2 for list banners, 3 for list views and
        // 4 for interstitials.
        assertTrue(loaders.bannerLoaded);
        ListAdSlot[] list = (ListAdSlot[]) get(loaders, "listAds");
        assertEquals("ca-banner", list[1].adUnitId); // past the list banner count: the main banner's unit
        assertTrue(list[1].bannerLoaded && list[1].adViewLoaded);
        assertTrue(loaders.isInterstitialReady(1));

        loaders.showReadyInterstitial();
        assertEquals(1, count("S4:0"));
        assertFalse(loaders.isInterstitialReady(0));
        InterstitialSlot slot = ((InterstitialSlot[]) get(loaders, "interstitials"))[0];
        ((com.google.android.gms.ads.AdListener) get(slot.interstitial, "adListener")).onAdClosed();
        assertEquals(1, count("C4:0"));
        idle();
        assertEquals(2, count("L4:0"));
        assertTrue(loaders.isInterstitialReady(0));
    }

    @Test
    public void slotCountsAndReadyChecksFollowTheConfig() throws Exception {
        // rewarded has count=3 but no id1, and native banners have count=0, so bannerSlots stays
        // null.
        start("{\"ad_global\":\"{admob_banner=ca-banner}\",\"fb_rewarded\":\"{count=3}{id0=rw0}{id2=rw2}\","
                + "\"fb_native_banner\":\"{count=0}{id0=nb0}\",\"admob_list_banner\":\"{count=1}{id0=lb0}\","
                + "\"admob_list_view\":\"{count=3}{id0=lv0} }{id1=lv1}{id2=lv2}\"}"); // a stray '}' between entries is skipped
        AdLoader loader = manager.adLoader;
        assertEquals(3, ((AdEntry[]) get(loader, "rewardedSlots")).length);
        assertEquals(null, get(loader, "bannerSlots"));
        assertEquals(0, count("L7:1") + count("S7:1")); // the slot without an id is never requested
        assertEquals(2, count("L7:0") + count("L7:2"));
        assertFalse(loader.isRewardedReady(1));
        // Out-of-range indexes are not ready, and neither is a full-screen slot when no
        // full-screen entry is configured.
        assertFalse(loader.isRewardedReady(3) || loader.isRewardedReady(-1) || loader.isFullScreenReady(0));
        AdLoaderManager loaders = manager.adLoaderManager;
        ListAdSlot[] list = (ListAdSlot[]) get(loaders, "listAds");
        // The list banner count is 1, so list slots 1 and 2 take the main banner's unit.
        assertEquals("lb0 ca-banner ca-banner", list[0].adUnitId + " " + list[1].adUnitId + " " + list[2].adUnitId);
        assertEquals("lv0 lv1 lv2", list[0].adViewUnitId + " " + list[1].adViewUnitId + " " + list[2].adViewUnitId);
        // There is no admob_interstitial entry, so no interstitial can be ready.
        assertFalse(loaders.hasReadyInterstitial() || loaders.isInterstitialReady(0));
    }

    @Test
    public void belowTheFullClickRateTheAdsOwnViewsTakeClicksAndIgnoreDoesNot() throws Exception {
        start(PARAMS.replace("full_click_rate=100", "full_click_rate=0"));
        View banner = ((AdSlot[]) get(manager.adLoader, "bannerSlots"))[2].container;
        View compact = ((AdSlot[]) get(manager.adLoader, "nativeSlots"))[0].container;
        // At a rate of 0 a click on ignore reports nothing, while the ad's own title and
        // call-to-action views each report one show.
        banner.findViewById(R.id.ignore_btn).performClick();
        compact.findViewById(R.id.ignore_btn).performClick();
        assertEquals(0, count("S6:2") + count("S9:0"));
        banner.findViewById(R.id.native_ad_title).performClick();
        compact.findViewById(R.id.native_ad_call_to_action).performClick();
        assertEquals(1, count("S6:2"));
        assertEquals(1, count("S9:0"));
    }

    @Test
    public void loadedAdsExpireAfterCacheExpiryAndAreRequestedAgain() throws Exception {
        AdLoader loader = manager.adLoader;
        AdLoaderManager loaders = manager.adLoaderManager;
        ((AdEntry[]) get(loader, "rewardedSlots"))[1].loadTime -= AdManager.cacheExpiryMs; // as if loaded an hour ago
        ((AdSlot[]) get(loader, "fullScreenSlots"))[0].loadTime -= AdManager.cacheExpiryMs;
        ((InterstitialSlot[]) get(loaders, "interstitials"))[1].loadedTime -= AdManager.cacheExpiryMs;
        ((AdSlot[]) get(loader, "bannerSlots"))[0].loadTime -= AdManager.cacheExpiryMs;
        assertFalse(loader.isRewardedReady(1) || loader.isFullScreenReady() || loaders.isInterstitialReady(1));
        assertTrue(loader.isRewardedReady() && loaders.hasReadyInterstitial()); // slot 0 of each is fresh
        // After the request and the idle, only the stale slots load again: L7:1, L8:0 and L4:1
        // reach 2, while the fresh slots and banner 0 stay at 1.
        manager.requestAds(-1);
        idle();
        for (String e : new String[] {"L7:1", "L8:0", "L4:1"}) {
            assertEquals(e, 2, count(e));
        }
        for (String e : new String[] {"L7:0", "L4:0", "L6:0"}) {
            assertEquals(e, 1, count(e)); // fresh, or a banner, which does not expire
        }
        assertTrue(loader.isRewardedReady(1) && loader.isFullScreenReady(0) && loaders.isInterstitialReady(1));
    }

    @Test
    public void onlineUpdateKeepsUnchangedSlotsAndRebuildsChangedOnes() throws Exception {
        AdLoader loader = manager.adLoader;
        AdLoaderManager loaders = manager.adLoaderManager;
        // The clones keep the old entries, because the live arrays may be refilled in place by the
        // update.
        AdEntry[] rewarded = ((AdEntry[]) get(loader, "rewardedSlots")).clone();
        AdSlot[] banners = (AdSlot[]) get(loader, "bannerSlots");
        SafeFrameLayout banner0 = banners[0].container;
        SafeFrameLayout banner1 = banners[1].container;
        InterstitialSlot[] interstitials = ((InterstitialSlot[]) get(loaders, "interstitials")).clone();
        ListAdSlot[] list = ((ListAdSlot[]) get(loaders, "listAds")).clone();
        // Changes slot 1's id in four groups and both global units, so every other slot keeps its
        // configuration.
        params(PARAMS.replace("id1=rw1", "id1=rwX").replace("id1=nb1", "id1=nbX").replace("id1=ai1", "id1=aiX")
                .replace("id1=lv1", "id1=lvX").replace("=fb-iv", "=fb-ivX").replace("=ca-banner", "=ca-bannerX"));
        MobclickAgent.updateOnlineConfig(app);
        idle();

        // The update keeps the same AdLoader and changes its slots in place.
        assertSame(loader, manager.adLoader);
        AdEntry[] rewardedNow = (AdEntry[]) get(loader, "rewardedSlots");
        // Unchanged slots keep their identity, while changed slots become new objects, such as
        // banner 1 with placement "nbX".
        assertTrue(rewarded[0] == rewardedNow[0] && rewarded[1] != rewardedNow[1]);
        assertTrue(banner0 == banners[0].container && banner1 != banners[1].container);
        assertEquals("nbX", banners[1].placementId);
        Object[] interstitialsNow = (Object[]) get(loaders, "interstitials");
        Object[] listNow = (Object[]) get(loaders, "listAds");
        assertTrue(interstitials[0] == interstitialsNow[0] && interstitials[1] != interstitialsNow[1]);
        assertTrue(list[0] == listNow[0] && list[1] != listNow[1]);
        for (String e : new String[] {"L7:0", "L6:0", "L4:0", "L3:0"}) {
            assertEquals(e, 1, count(e)); // kept, still loaded
        }
        for (String e : new String[] {"L7:1", "L6:1", "L4:1", "L3:1", "L5:0", "L1:0"}) {
            assertEquals(e, 2, count(e)); // rebuilt for the new id and loaded again
        }
        assertTrue(loader.isRewardedReady(0) && loader.isRewardedReady(1) && loaders.isInterstitialReady(1));
    }
}
