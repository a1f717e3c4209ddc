/*
 * Drives the vault's toolbar ad action end to end under Robolectric. Each test starts the app with
 * setup marked finished and an extra package installed, taps the action, then advances the main
 * looper's fake clock so reveal animations and delayed hides run. Online parameters fed through
 * AdManagerTest decide whether a gallery ad unit is configured. With a unit, the panel shows the
 * manager's native gallery view; without one, the test sees a failure toast and a timed hide. A
 * third test builds a RevealFrameLayout directly to check that cancelling a compat-mode reveal
 * leaves its view unclipped.
 */
package com.brivanix.photo.vault.photovault.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.brivanix.photo.vault.photovault.circularreveal.animation.RevealAnimator;
import com.brivanix.photo.vault.photovault.circularreveal.animation.ViewRevealManager;
import com.brivanix.photo.vault.photovault.circularreveal.widget.RevealFrameLayout;
import com.brivanix.video.vault.one.R;
import com.welvelio.adsplugin.ads.AdManager;
import com.welvelio.adsplugin.ads.AdManagerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.AppLauncher;
import host.AppState;

/** The vault's ad action and its ad panel, from a later start of the app. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdPanelTest {

    /**
     * Running both before and after each test keeps cached state from crossing test boundaries.
     */
    @Before
    @After
    public void reset() {
        AppState.reset();
    }

    /** Starts the app past the wizard (finish_start_up) with App Lock installed; returns the vault. */
    private static PhotoVaultActivity startVault() {
        Application app = RuntimeEnvironment.getApplication();
        // The default shared preferences file is named after the package plus _preferences.
        // Writing finish_start_up there with commit makes it visible synchronously, before the
        // launcher reads it.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putBoolean("finish_start_up", true).commit();
        AdManagerTest.install(app, "com.best.applock");
        Activity reached = AppLauncher.start();
        assertEquals(PhotoVaultActivity.class, reached.getClass());
        // Advances the paused main looper by one second, so start-up work posted by the vault,
        // including the toolbar menu, runs before the caller looks for the ad action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (PhotoVaultActivity) reached;
    }

    /** Taps the shaking ad action the home fragment put on the toolbar. */
    private static void tapAdAction(PhotoVaultActivity vault) {
        MenuItem item = ((Toolbar) vault.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_ad);
        // Only while the item still has its custom action view can the tap be a click on that
        // view; after the first close it has none.
        assertNotNull(item.getActionView());
        item.getActionView().performClick();
        // Advancing 600 ms lets the click's posted work and the panel's reveal run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void adActionShowsTheGalleryAdAndCloseAndBackHideIt() {
        // The JSON config maps fb_gallery to a unit id inside ad_global, so a gallery ad is
        // available. The failure test passes an empty object instead.
        AdManagerTest.setOnlineParams("{\"ad_global\":\"{fb_gallery=gallery_unit}\"}");
        PhotoVaultActivity vault = startVault();
        tapAdAction(vault);
        assertEquals(View.VISIBLE, vault.adRevealLayout.getVisibility());
        assertEquals(1, vault.adDisplayLayout.getChildCount());
        // The panel holds exactly one child, the manager's native gallery view, and the progress
        // bar is already gone.
        assertEquals(AdManager.getInstance(vault).getNativeGalleryView(), vault.adDisplayLayout.getChildAt(0));
        assertEquals(View.GONE, vault.adProgressBar.getVisibility());

        vault.findViewById(R.id.iv_close_ad_display).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, vault.adRevealLayout.getVisibility());

        // the action again (now a plain menu item): the ad is still there; back hides it
        MenuItem item = ((Toolbar) vault.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_ad);
        // After the close, the item has no action view, so it is selected through the activity's
        // menu callback instead of a view click.
        assertNull(item.getActionView());
        vault.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, vault.adRevealLayout.getVisibility());
        assertEquals(View.GONE, vault.adProgressBar.getVisibility());
        vault.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, vault.adRevealLayout.getVisibility());
        // Back closes the open panel rather than finishing the activity.
        assertFalse(vault.isFinishing());
    }

    @Test
    public void failedGalleryLoadSaysSoAndHidesThePanelTwoSecondsLater() {
        AdManagerTest.setOnlineParams("{}");
        PhotoVaultActivity vault = startVault();
        tapAdAction(vault);
        assertEquals("load ad fail", ShadowToast.getTextOfLatestToast());
        assertEquals(0, vault.adDisplayLayout.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The panel is still up at 1000 ms and gone by 2500 ms, which brackets the two-second
        // delayed hide.
        assertEquals(View.VISIBLE, vault.adRevealLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, vault.adRevealLayout.getVisibility());
    }

    @Test
    public void aCancelledCompatRevealStopsClippingItsView() {
        Application app = RuntimeEnvironment.getApplication();
        RevealFrameLayout host = new RevealFrameLayout(app);
        View panel = new View(app);
        host.addView(panel);
        host.setViewRevealManager(new ViewRevealManager() {
            @Override
            protected boolean isCompatMode() { return true; }
        });
        // The reveal grows from radius 0 to 100 around the panel's top-left corner.
        Animator reveal = RevealAnimator.createRevealAnimator(panel, 0, 0, 0, 100);
        reveal.start();
        reveal.cancel(); // the platform calls cancel, then end
        // drawReveal returning false shows the manager no longer clips this child once the
        // animation has been cancelled and then ended.
        assertFalse(host.getViewRevealManager().drawReveal(new Canvas(), panel));
    }
}
