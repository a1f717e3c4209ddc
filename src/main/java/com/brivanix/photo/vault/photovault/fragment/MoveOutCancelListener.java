/*
 * Handles the cancel button of the move-out confirmation dialog by doing nothing, so the dialog
 * closes and the selection is left as it was.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.content.DialogInterface;

class MoveOutCancelListener implements DialogInterface.OnClickListener {
    final MoveOutClickListener clickListener;

    MoveOutCancelListener(MoveOutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
