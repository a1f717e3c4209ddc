package com.brivanix.photo.vault.photovault.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brivanix.photo.vault.photovault.helper.FirebaseTracker;
import com.welvelio.adsplugin.ads.AdManager;

//广告按钮动画监听器
class AdAnimatorListener extends AnimatorListenerAdapter {


    final PhotoVaultActivity activity;

    AdAnimatorListener(PhotoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The static adPanelClosed flag is cleared while the ad panel is revealed.
        // HeaderAnimatorListener sets it back to true.
        PhotoVaultActivity.adPanelClosed = false;
        activity.adRevealLayout.setVisibility(View.VISIBLE);
        activity.adProgressBar.setVisibility(View.VISIBLE);

        // The load listener is set before the request, so a load that ends while the panel is
        // still opening is not missed.
        AdManager.getInstance(activity.getApplicationContext()).setListener(new AdLoadListener(this));

        // An ad is requested only if none is ready.
        if (!AdManager.getInstance(activity.getApplicationContext()).isNativeGalleryReady()) {//广告未准备好时请求广告
            AdManager.getInstance(activity.getApplicationContext()).requestNativeGallery();
        }

        // If an ad view is still attached from an earlier reveal, the spinner is hidden right
        // away.
        if (activity.adDisplayLayout.getChildCount() != 0) {//隐藏加载标识符
            activity.adProgressBar.setVisibility(View.GONE);
        }

        FirebaseTracker.getInstance(activity.getApplicationContext()).logEvent("\u5e7f\u544a", "show", "\u5e7f\u544a\u5c55\u793a\u5668");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        //显示广告区域
        activity.adRevealLayout.setVisibility(View.VISIBLE);
    }

}
