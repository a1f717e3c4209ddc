package com.brivanix.photo.vault.photovault.activity;

import android.support.v4.view.dr;

import com.brivanix.photo.vault.photovault.model.FileInfo;

class ShowImagePageListener implements dr {

    final ShowImageActivity activity;
    ShowImagePageListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {
        // Keeps currentEntity in step with the visible page, so delete and move-out act on the
        // image on screen.
        activity.currentEntity = (FileInfo) activity.entities.get(position);
    }

    @Override
    public void a(int state) {

    }
}
