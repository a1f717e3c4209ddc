/*
 * Listens for media content changes and hands the file path of a freshly added video to the
 * handler given to the constructor. That same handler is the thread the observer's callbacks run
 * on and the target of the message. lastTriggerTime is the only state kept between calls.
 * Diagnostic lines are printed to standard output along the way.
 */
package com.brivanix.photo.vault.photovault.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.brivanix.photo.vault.photovault.PhotoVaultApplication;
import com.brivanix.photo.vault.photovault.helper.AppPreferences;
import com.brivanix.photo.vault.photovault.helper.GaTracker;

/**
 * Reacts to media changes only when the app is in the background and "show_gallery_dialog" is on.
 * If the newest video's DATE_ADDED is within five seconds of now, its path goes to the handler, at
 * most once in two seconds.
 */
public class VideoChangeObserver extends ContentObserver {

    private Handler handler;
    private Context context;
    /**
     * Starts at zero, so the first change that passes the preference and foreground check is
     * always past the two-second gate. It is set only when a message is sent, so the gate counts
     * from the last send, not from the last change.
     */
    private long lastTriggerTime;

    public VideoChangeObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        System.out.println("\u53d1\u751f\u53d8\u5316-----------------\u300b");
        System.out.println("\u5f00\u5149------->" + AppPreferences.getInstance(context).getBooleanWithDefault("show_gallery_dialog", true));
        if (!AppPreferences.getInstance(context).getBooleanWithDefault("show_gallery_dialog", true) 
                || PhotoVaultApplication.isInForeground) {
            System.out.println("\u9000\u51fa\u4e86-------------\u300b");
            return;
        }
        if (System.currentTimeMillis() - lastTriggerTime > 2000) {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // Sorting by DATE_ADDED descending makes the first row the newest video.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, MediaStore.Video.Media.DATE_ADDED + " desc");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // DATE_ADDED is in seconds, so the clock is divided by 1000 to match. For example,
                // a video added at 1000 s, seen at 1003 s, gives a difference of 3, which is under
                // 5, so it is sent.
                long current = System.currentTimeMillis() / 1000;
                long addTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                System.out.println("addTime------>" + addTime);
                System.out.println("current------->" + current);
                System.out.println("sub------->" + (current - addTime));
                if (Math.abs(current - addTime) < 5) {
                    GaTracker.getInstance(context).trackEvent("\u65b0\u89c6\u9891\u52a0\u9501","\u68c0\u6d4b\u5230\u65b0\u589e\uff0c\u53d1\u9001Handler");
                    // The message has what 1234 and carries the DATA column, the file path, as
                    // obj, so the handler must match on 1234.
                    handler.obtainMessage(1234, cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))).sendToTarget();
                    lastTriggerTime = System.currentTimeMillis();
                }
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }
}
