/*
 * DeleteKeyClickListener posts this 200 ms after a delete tap. It clears the key's selected state,
 * which ends the short highlight.
 */
package com.brivanix.photo.vault.photovault.view;

import android.view.View;

class DeleteKeyDeselectTask implements Runnable {

    final View view;
    final DeleteKeyClickListener deleteListener;
    DeleteKeyDeselectTask(DeleteKeyClickListener listener, View v) {
        this.deleteListener = listener;
        this.view = v;
    }

    @Override
    public void run() {
        view.setSelected(false);
    }
}
