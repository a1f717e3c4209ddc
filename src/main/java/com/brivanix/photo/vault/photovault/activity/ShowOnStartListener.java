/*
 * Starts the keypad show animation from KeypadToggleClickListener by making keypadView VISIBLE as
 * growth begins, because a GONE view is not drawn while it scales up from zero.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 显示软键盘动画监听
 */
class ShowOnStartListener extends AnimatorListenerAdapter {
    //持有引用
    final KeypadToggleClickListener owner;

    ShowOnStartListener(KeypadToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        owner.activity.keypadView.setVisibility(View.VISIBLE);
    }
}
