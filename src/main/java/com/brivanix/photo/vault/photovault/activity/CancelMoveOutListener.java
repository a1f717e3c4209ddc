/*
 * Negative-button handler for the move-out confirmation dialog. Its click does nothing, so the
 * dialog simply closes and the image stays.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.content.DialogInterface;

class CancelMoveOutListener implements DialogInterface.OnClickListener {

    final MoveOutClickListener moveOutListener;
    CancelMoveOutListener(MoveOutClickListener moveOutListener) {
        this.moveOutListener = moveOutListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
