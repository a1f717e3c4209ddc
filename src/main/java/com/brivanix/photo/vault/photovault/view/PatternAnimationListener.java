/*
 * Disables a ThemeLockPatternView while an animation plays. When the animation ends it enables the
 * view again and clears the drawn pattern, so no input is accepted during the animation.
 */
package com.brivanix.photo.vault.photovault.view;

import android.view.animation.Animation;

class PatternAnimationListener implements Animation.AnimationListener {
    final ThemeLockPatternView patternView;
    PatternAnimationListener(ThemeLockPatternView view) {
        this.patternView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.patternView.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.patternView.setEnabled(true);
        this.patternView.clearPattern();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
