package com.welvelio.adsplugin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** AdLoader (issue 5, job 3) configured through the online parameters, as the app's start does. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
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
        params(PARAMS);
        setField(null, AdManager.class, "instance", null); // the app's Application ran before the parameters were set
        manager = AdManager.getInstance(app);
        manager.initForMainProcess();
        manager.setListener(new AdEventCallback() {
            @Override public void onLoaded(IntWrapper w, int i) { events.add("L" + w.getValue() + ":" + i); }
            @Override public void onShown(IntWrapper w, int i) { events.add("S" + w.getValue() + ":" + i); }
            @Override public void onClosed(IntWrapper w, int i) { events.add("C" + w.getValue() + ":" + i); }
        });
        idle();
    }

    @After
    public void tearDown() {
        System.clearProperty("umeng.online.config");
    }

    static void params(String json) throws Exception {
        File file = File.createTempFile("umeng", ".json");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(json.getBytes("UTF-8"));
        out.close();
        System.setProperty("umeng.online.config", file.getPath());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object get(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void setField(Object owner, Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    int count(String event) {
        return Collections.frequency(events, event);
    }

    @Test
    public void slotsLoadShowAndReportThroughTheManagersListener() throws Exception {
        AdLoader loader = manager.adLoader;
        for (String e : new String[] {"L5:0", "L7:0", "L7:1", "L8:0", "L9:0", "L6:0", "L6:5"}) {
            assertEquals(e, 1, count(e));
        }
        assertTrue(loader.isRewardedReady(1));
        assertTrue(loader.isFullScreenReady());

        // the six banner sizes, each filled into its slot's container
        AdSlot[] banners = (AdSlot[]) get(loader, "bannerSlots");
        int[] mediaHeights = {40, 64, 50, 80, 150, 200};
        for (int i = 0; i < 6; i++) {
            ViewGroup ad = (ViewGroup) banners[i].container.getChildAt(0);
            assertEquals(mediaHeights[i], ad.findViewById(R.id.native_ad_media).getLayoutParams().height);
            assertEquals("Sponsored app", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        }
        assertEquals(320, banners[0].container.getChildAt(0).getLayoutParams().width);
        banners[2].container.performClick();
        assertEquals(1, count("S6:2"));
        AdSlot compact = ((AdSlot[]) get(loader, "nativeSlots"))[0];
        assertEquals("Install", ((TextView) compact.container.findViewById(R.id.native_ad_call_to_action)).getText().toString());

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
        assertEquals("Sponsored app", ((TextView) screen.get().findViewById(R.id.native_ad_title)).getText().toString());
        screen.get().findViewById(R.id.ignore_btn).performClick();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        assertEquals(1, count("C8:0"));
        idle();
        assertEquals(2, count("L8:0"));
    }
}
