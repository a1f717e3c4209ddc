/*
 * Listener for the wrong-PIN shake. The keypad keys are disabled while it plays, so no entry lands
 * mid-shake. When it ends, the keys are re-enabled and the keypad is cleared; repeats need no
 * action.
 */
package com.brivanix.photo.vault.photovault.setup;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class NumberShakeListener implements AnimationListener {
    final NumberPasswordFragment fragment;

    NumberShakeListener(NumberPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationStart(Animation animation) {
        this.fragment.keypadView.setKeysEnabled(false);
    }

    public void onAnimationEnd(Animation animation) {
        this.fragment.keypadView.setKeysEnabled(true);
        this.fragment.keypadView.showPasswordPrompt();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
