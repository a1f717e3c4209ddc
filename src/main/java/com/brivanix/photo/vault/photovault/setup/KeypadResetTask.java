/*
 * Runnable posted 200 ms after a matching confirmation; it calls showPasswordPrompt on the
 * fragment's keypad view.
 */
package com.brivanix.photo.vault.photovault.setup;

class KeypadResetTask implements Runnable {
    final NumberPasswordFragment fragment;

    KeypadResetTask(NumberPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.keypadView.showPasswordPrompt();
    }
}
