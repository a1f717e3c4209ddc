/*
 * Scans the device's video media store and groups each existing video file under the name of its
 * parent folder in the activity's groupMap. It then sends message 0x01 to the activity's handler
 * so the grid is rebuilt. Rows whose file no longer exists are deleted from the media store as
 * they are met. Rows arrive sorted by modification date, so each folder list keeps that order.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class VideoScanRunnable implements Runnable {

    final ImageGalleryActivity activity;
    VideoScanRunnable(ImageGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = activity.getContentResolver();
        // A null projection fetches all columns. Sorting by DATE_MODIFIED in ascending order fixes
        // the order of entries within each folder list.
        Cursor cursor = cr.query(uri, null, null, null, MediaStore.Video.VideoColumns.DATE_MODIFIED);
        if (cursor != null && cursor.getColumnCount() != 0 && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                // The loop ends at the first row whose DATA column is null, or after the last row.
                while (!cursor.isNull(cursor.getColumnIndex(MediaStore.Video.Media.DATA))) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    if (path != null) {
                        File file = new File(path);
                        if (file == null || !file.exists() || file.getParentFile() == null) {
                            // drop the media store entry of a file that no longer exists
                            String selection = MediaStore.Video.Media.DATA + "=?";
                            String[] selectionArgs = new String[]{path};
                            cr.delete(uri, selection, selectionArgs);
                        } else {
                            // Groups by folder name only, so two folders with the same name in
                            // different places share one list.
                            String folderName = file.getParentFile().getName();
                            FileInfo entity = new FileInfo();
                            entity.setPath(file.getPath());
                            entity.setLastModified(file.lastModified());
                            entity.setRealName(file.getName());
                            entity.setName(file.getName());
                            if (!activity.groupMap.containsKey(folderName)) {
                                List subList = new ArrayList();
                                subList.add(entity);
                                activity.groupMap.put(folderName, subList);
                            } else {
                                ((List) activity.groupMap.get(folderName)).add(entity);
                            }
                        }
                    }
                    if (cursor == null || !cursor.moveToNext()) {
                        break;
                    }
                }
            } catch (IllegalStateException e) {
                Crashlytics.logException(e);
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        // Sent even when the query returns nothing or fails to return a cursor, so the handler
        // rebuilds the grid either way.
        activity.handler.sendEmptyMessage(0x01);
    }
}
