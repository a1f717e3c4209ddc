/*
 * Listener for the wrong-pattern shake. The whole pattern view is disabled while it plays. When it
 * ends, the view is re-enabled and returned to its prompt state; repeats are ignored.
 */
package com.brivanix.photo.vault.photovault.setup;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class PatternShakeListener implements AnimationListener {
    final PatternPasswordFragment fragment;

    PatternShakeListener(PatternPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationStart(Animation animation) {
        this.fragment.patternView.setEnabled(false);
    }

    public void onAnimationEnd(Animation animation) {
        this.fragment.patternView.setEnabled(true);
        this.fragment.patternView.showPasswordPrompt();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
