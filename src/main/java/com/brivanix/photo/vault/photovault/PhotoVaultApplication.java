/*
 * Sets up crash reporting, analytics and ads when the process starts. It also holds the foreground
 * and start-up state that ActivityLifecycleTracker reads and writes. onCreate sets startUpPending
 * to true before registering the tracker, so the first regular screen runs the start-up-finished
 * step. The AdManager static fields are set before initForMainProcess, except adProvider, which is
 * assigned afterwards. Memory callbacks are forwarded to Glide's in-memory caches.
 */
package com.brivanix.photo.vault.photovault;

import android.app.Application;

import com.brivanix.photo.vault.photovault.helper.FacebookTracker;
import com.brivanix.photo.vault.photovault.helper.FirebaseTracker;
import com.brivanix.photo.vault.photovault.helper.GaTracker;
import com.brivanix.video.vault.one.R;
import com.welvelio.adsplugin.ads.AdManager;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class PhotoVaultApplication extends Application {

    /**
     * Static, so other classes can read it; only ActivityLifecycleTracker writes it here.
     */
    public static boolean isInForeground;
    private static PhotoVaultApplication instance;

    /**
     * Package-private so the tracker can change it directly; setStartUpPending offers the same
     * write to other callers.
     */
    boolean startUpPending;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        GaTracker.getInstance(getApplicationContext()).logAndTrackEvent("InApp", "Openapp");

        instance = this;
        startUpPending = true;

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        AdManager.trackerConfigResId = R.xml.global_tracker;
        AdManager.adsEnabled = true;
        AdManager.fallbackAdProvider = FacebookTracker.getInstance(getApplicationContext());
        AdManager.getInstance(getApplicationContext()).initForMainProcess();
        AdManager.adProvider = FirebaseTracker.getInstance(this);
    }



    public void setStartUpPending(boolean startUpPending) {
        this.startUpPending = startUpPending;
    }

    @Override
    public void onTrimMemory(int level) {
        // Glide trims its caches to match the system's memory level before the framework handles
        // it.
        Glide.get(this).trimMemory(level);
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        Glide.get(this).clearMemory();
        super.onLowMemory();
    }
}
