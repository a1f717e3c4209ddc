/*
 * Disables the password keys while the shake animation plays, then re-enables them and clears the
 * typed digits when the animation ends, leaving an empty keypad that can be used.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.view.animation.Animation;

class PasswordShakeListener implements Animation.AnimationListener {
    final PasswordFragment fragment;

    PasswordShakeListener(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationStart(Animation anim) {
        this.fragment.keypadView.setKeysEnabled(false);
    }

    public void onAnimationEnd(Animation anim) {
        this.fragment.keypadView.setKeysEnabled(true);
        this.fragment.clearPassword();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
