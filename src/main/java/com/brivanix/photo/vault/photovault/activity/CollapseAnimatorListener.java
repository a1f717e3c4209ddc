/*
 * Completes the collapse started by CollapseClickListener: when the 200 ms shrink ends, the lock
 * screen's keypadView is set to GONE so the scaled-down view stops taking layout space.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

//视图折叠动画监听
class CollapseAnimatorListener extends AnimatorListenerAdapter {

    //持有引用
    final CollapseClickListener owner;

    CollapseAnimatorListener(CollapseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        owner.activity.keypadView.setVisibility(View.GONE);
    }
}
