/*
 * Collapses the lock screen keypad on click, but only while keypadView is shown; clicks while it
 * is hidden do nothing. The view shrinks on both axes from full size to zero over 200 ms. It stays
 * visible during the shrink, and CollapseAnimatorListener sets it GONE once the animation ends.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

//折叠监听
class CollapseClickListener implements View.OnClickListener {

    //持有界面引用
    final LockScreenActivity activity;

    CollapseClickListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.keypadView.isShown()) { //隐藏软键盘
            PropertyValuesHolder yh = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);
            PropertyValuesHolder xh = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(activity.keypadView, yh, xh);
            animator.setDuration(200);
            animator.addListener(new CollapseAnimatorListener(this));
            animator.start();
        }
    }

}
