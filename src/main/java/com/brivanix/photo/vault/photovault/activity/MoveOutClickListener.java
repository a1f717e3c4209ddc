/*
 * Click handler for the viewer's move-out control. It asks for confirmation in a dialog whose
 * confirm button returns the current image with action "unlock".
 */
package com.brivanix.photo.vault.photovault.activity;

import android.view.View;

import com.brivanix.video.vault.one.R;

class MoveOutClickListener implements View.OnClickListener {

    final ShowImageActivity activity;
    MoveOutClickListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a current image that has a non-empty key, no dialog is shown at all. The confirm
        // listener checks again when it is pressed.
        if (activity.currentEntity == null || activity.currentEntity.getKey().isEmpty()) {
            return;
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(v.getContext(), R.style.DialogStyle);
        builder.setTitle(R.string.move_out).setMessage(R.string.move_out_one);
        builder.setNegativeButton(R.string.cancel, new CancelMoveOutListener(this));
        builder.setPositiveButton(R.string.done, new ConfirmMoveOutListener(this));
        builder.show();
    }
}
