/*
 * Starts the delete once the user confirms, running a DeleteTask on the fragment's executor, which
 * it reaches through the click listener that built the dialog.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        new DeleteTask(this.clickListener.fragment).executeOnExecutor(this.clickListener.fragment.executor, new Void[0]);
    }
}
