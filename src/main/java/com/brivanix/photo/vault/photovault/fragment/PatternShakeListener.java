/*
 * Disables the pattern view during the wrong-pattern shake so that no new pattern can be drawn,
 * then re-enables it and clears the drawn pattern when the shake ends.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.view.animation.Animation;

class PatternShakeListener implements Animation.AnimationListener {
    final PatternLockFragment fragment;

    PatternShakeListener(PatternLockFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationStart(Animation anim) {
        this.fragment.patternView.setEnabled(false);
    }

    public void onAnimationEnd(Animation anim) {
        this.fragment.patternView.setEnabled(true);
        this.fragment.patternView.clearPattern();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
