package com.brivanix.photo.vault.photovault.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

//广告区域动画播放过程监听
class HeaderAnimatorListener extends AnimatorListenerAdapter {

    //持有引用
    final PhotoVaultActivity activity;

    HeaderAnimatorListener(PhotoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The panel is VISIBLE while the header animates and GONE afterwards. adPanelClosed is
        // true in both phases, undoing the reset in AdAnimatorListener.
        PhotoVaultActivity.adPanelClosed = true;
        activity.adRevealLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        PhotoVaultActivity.adPanelClosed = true;
        activity.adRevealLayout.setVisibility(View.GONE);
    }
}
