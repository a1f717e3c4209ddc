/*
 * Handles messages passed through the service's observer, and for what equal to 1234 logs an event
 * and opens NewPhotoVideoDialogActivity from the service context.
 */
package com.brivanix.photo.vault.photovault;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivanix.photo.vault.photovault.activity.NewPhotoVideoDialogActivity;
import com.brivanix.photo.vault.photovault.helper.GaTracker;

class GalleryServiceHandler extends Handler {
    final GalleryService service;


    GalleryServiceHandler(GalleryService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1234) {
            GaTracker.getInstance(service).trackEvent("新视频加锁", "显示悬浮窗");
            Intent intent = new Intent(service, NewPhotoVideoDialogActivity.class);
            // NEW_TASK is required when starting an activity from a Service context, and
            // MULTIPLE_TASK allows a separate task even if one already exists.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            service.startActivity(intent);
        }
    }


}
