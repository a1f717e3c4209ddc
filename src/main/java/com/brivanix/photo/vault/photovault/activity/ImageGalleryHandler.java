/*
 * Main-thread handler that rebuilds the gallery grid once a scan has filled the activity's
 * groupMap.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.os.Handler;
import android.os.Message;

import com.brivanix.photo.vault.photovault.adapter.GroupAdapter;

class ImageGalleryHandler extends Handler {

    final ImageGalleryActivity activity;

    ImageGalleryHandler(ImageGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 0x01 is the one the video scan sends when it ends. The progress dialog is
            // closed, the group list is recomputed from the map, and a fresh adapter is set on the
            // grid.
            case 0x01:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                activity.groupList = activity.getContentGroupList(activity.groupMap);
                activity.groupAdapter = new GroupAdapter(activity, activity.groupList, activity.gridView);
                activity.gridView.setAdapter(activity.groupAdapter);
                break;
        }
    }
}
