/*
 * Disables ThemePasswordKeypadView while its shake animation plays. At the end it enables the
 * keypad again and calls showPasswordPrompt, which empties every password slot.
 */
package com.brivanix.photo.vault.photovault.view;

import android.view.animation.Animation;

class ShakeAnimationListener implements Animation.AnimationListener {
    final ThemePasswordKeypadView keypad;
    ShakeAnimationListener(ThemePasswordKeypadView keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        keypad.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        keypad.setEnabled(true);
        keypad.showPasswordPrompt();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
