/*
 * Completes the hide animation started by KeypadToggleClickListener: when the shrink ends,
 * keypadView becomes GONE, so it stays visible while it scales down.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 隐藏软键盘动画监听
 */
class HideOnEndListener extends AnimatorListenerAdapter {

    //持有引用
    final KeypadToggleClickListener owner;

    HideOnEndListener(KeypadToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        owner.activity.keypadView.setVisibility(View.GONE);
    }
}
