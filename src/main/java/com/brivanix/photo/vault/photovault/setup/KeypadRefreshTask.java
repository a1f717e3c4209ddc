/*
 * Runnable posted 200 ms after a first PIN entry; it calls showPasswordPrompt on the fragment's
 * keypad view.
 */
package com.brivanix.photo.vault.photovault.setup;

class KeypadRefreshTask implements Runnable {
    final NumberPasswordFragment fragment;

    KeypadRefreshTask(NumberPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.keypadView.showPasswordPrompt();
    }
}
