/*
 * Positive-button handler for the move-out dialog. It returns the image now shown in the viewer to
 * the viewer's caller with action "unlock", then closes the viewer.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ConfirmMoveOutListener implements DialogInterface.OnClickListener {

    final MoveOutClickListener moveOutListener;
    ConfirmMoveOutListener(MoveOutClickListener moveOutListener) {
        this.moveOutListener = moveOutListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (moveOutListener.activity.currentEntity == null || moveOutListener.activity.currentEntity.getKey().isEmpty()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("data", moveOutListener.activity.currentEntity);
        // The extras are the same as in the delete result except for this value, so "action" alone
        // tells the two results apart.
        data.putExtra("action", "unlock");
        moveOutListener.activity.setResult(Activity.RESULT_OK, data);
        moveOutListener.activity.finish();
    }
}
