/*
 * Reset-button handler: it restores the first PIN prompt, clears the keypad, and drops
 * pendingPassword so the next entry starts a new PIN.
 */
package com.brivanix.photo.vault.photovault.setup;

import android.view.View;
import android.view.View.OnClickListener;

class NumberResetClickListener implements OnClickListener {
    final NumberPasswordFragment fragment;

    NumberResetClickListener(NumberPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.showFirstPrompt();
        this.fragment.keypadView.showPasswordPrompt();
        this.fragment.pendingPassword = null;
    }
}
