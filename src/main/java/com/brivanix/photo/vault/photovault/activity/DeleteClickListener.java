/*
 * Click handler for the viewer's delete control. It opens a confirmation dialog whose buttons are
 * wired to the cancel and confirm listeners, and each of those is given this listener so it can
 * reach the viewer and its current image.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.view.View;

import com.brivanix.video.vault.one.R;

class DeleteClickListener implements View.OnClickListener {

    final ShowImageActivity activity;
    DeleteClickListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(v.getContext(), R.style.DialogStyle);
        builder.setTitle(R.string.delete).setMessage(R.string.delete_alert);
        builder.setNegativeButton(R.string.cancel, new CancelDeleteListener(this));
        builder.setPositiveButton(R.string.done, new ConfirmDeleteListener(this));
        builder.show();
    }
}
