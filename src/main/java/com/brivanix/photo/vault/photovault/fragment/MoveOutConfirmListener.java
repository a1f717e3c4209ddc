/*
 * Starts the move-out once the user confirms, running a MoveOutTask on the fragment's executor,
 * which it reaches through the click listener that built the dialog.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.content.DialogInterface;

class MoveOutConfirmListener implements DialogInterface.OnClickListener {
    final MoveOutClickListener clickListener;

    MoveOutConfirmListener(MoveOutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        new MoveOutTask(this.clickListener.fragment).executeOnExecutor(this.clickListener.fragment.executor, new Void[0]);
    }
}
