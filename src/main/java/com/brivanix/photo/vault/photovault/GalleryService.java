/*
 * Keeps a content observer registered on the external video media collection while the service is
 * alive. The observer is given a GalleryServiceHandler, so its work can reach the main thread.
 * onCreate builds and registers the observer, and onDestroy unregisters it and starts the service
 * again. START_STICKY asks the system to recreate the service after it is killed. Each
 * registration and unregistration logs an analytics event.
 */
package com.brivanix.photo.vault.photovault;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;

import com.brivanix.photo.vault.photovault.helper.GaTracker;
import com.brivanix.photo.vault.photovault.receiver.VideoChangeObserver;

public class GalleryService extends Service {
    private VideoChangeObserver videoObserver;
    private boolean registered = false;
    /**
     * Created during field setup on the main thread, so the handler's messages run on the main
     * looper.
     */
    private Handler  handler = new GalleryServiceHandler(this);


    @Override
    public void onCreate() {
        super.onCreate();
        this.videoObserver = new VideoChangeObserver(this, handler);
        registerObserver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterObserver();
        // Restart the service so the video observer stays registered.
        startService(new Intent(this, GalleryService.class));
    }

    private void registerObserver() {
        if (videoObserver != null) {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // Passing false limits callbacks to changes reported on this collection URI, not on
            // descendant item URIs.
            getContentResolver().registerContentObserver(uri,  false, videoObserver);
            GaTracker.getInstance(this).trackEvent("新视频加锁", "注册监视");
        }
    }

    private void unregisterObserver() {
        if (videoObserver != null) {
            getContentResolver().unregisterContentObserver(videoObserver);
            GaTracker.getInstance(this).trackEvent("新视频加锁", "解除注册监视");
        }
    }
}
