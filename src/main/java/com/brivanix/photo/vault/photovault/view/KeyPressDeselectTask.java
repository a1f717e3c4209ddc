/*
 * The keypad posts this 200 ms after a digit tap. It clears the key's selected state so the press
 * highlight goes away.
 */
package com.brivanix.photo.vault.photovault.view;

import android.view.View;

class KeyPressDeselectTask implements Runnable {
    final ThemePasswordKeypadView keypad;
    final View view;
    KeyPressDeselectTask(ThemePasswordKeypadView keypad, View v) {
        this.keypad = keypad;
        this.view = v;
    }

    @Override
    public void run() {
        view.setSelected(false);
    }
}
