/*
 * Opens the image list for a tapped folder in the gallery grid. It passes that folder's files, its
 * path as the toolbar title and its count to the list screen, and starts it for a result with
 * request code 0.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivanix.photo.vault.photovault.model.FileMeta;
import com.brivanix.photo.vault.photovault.helper.GaTracker;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    final ImageGalleryActivity activity;
    GalleryItemClickListener(ImageGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The tapped group's path is the key into groupMap, whose value is the list of files in
        // that folder.
        List list = (List) activity.groupMap.get(((FileMeta) activity.groupList.get(position)).getPath());
        Intent intent = new Intent(view.getContext(), ListImageActivity.class);
        intent.putExtra("toolbar_name", ((FileMeta) activity.groupList.get(position)).getPath());
        intent.putExtra("toolbar_count", ((FileMeta) activity.groupList.get(position)).getCount());
        try {
            // The cast expects groupMap to hold ArrayLists of parcelable items. If putting them in
            // the intent throws, the catch starts the same screen with the list copied into the
            // shared static field instead.
            intent.putParcelableArrayListExtra("data", (ArrayList) list);
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            // fall back to handing the list over through a static field
            if (ImageGalleryActivity.cachedEntities != null)
                ImageGalleryActivity.cachedEntities.clear();
            ImageGalleryActivity.cachedEntities.addAll(list);
            activity.startActivityForResult(intent, 0);
            Crashlytics.logException(e);
        }
        // Logged on every tap, on both the normal and the fallback path.
        GaTracker.getInstance(activity).logAndTrackEvent("视频库", "打开图片");
    }
}
