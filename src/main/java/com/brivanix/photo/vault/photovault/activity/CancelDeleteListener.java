/*
 * Negative-button handler for the delete confirmation dialog. Its click does nothing, so the
 * dialog simply closes and the image stays.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

    final DeleteClickListener deleteListener;
    CancelDeleteListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
