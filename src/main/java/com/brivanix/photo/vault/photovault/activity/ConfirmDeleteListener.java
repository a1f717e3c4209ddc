/*
 * Positive-button handler for the delete dialog. It hands the image now shown in the viewer back
 * to the viewer's caller with action "delete", then closes the viewer.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final DeleteClickListener deleteListener;
    ConfirmDeleteListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no current image, or one with an empty key, there is nothing to delete, so the
        // viewer stays open and sets no result.
        if (deleteListener.activity.currentEntity == null || deleteListener.activity.currentEntity.getKey().isEmpty()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("data", deleteListener.activity.currentEntity);
        data.putExtra("action", "delete");
        deleteListener.activity.setResult(Activity.RESULT_OK, data);
        deleteListener.activity.finish();
    }
}
