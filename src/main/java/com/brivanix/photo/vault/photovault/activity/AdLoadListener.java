/*
 * Handles load results from the ad manager's native gallery slot for PhotoVaultActivity, reaching
 * the activity's views through the AdAnimatorListener that created it. On a successful load it
 * puts the ready ad view into adDisplayLayout and hides the progress bar. On failure it logs an
 * event and shows a short toast; if nothing is displayed yet, it also posts RetryAdRunnable on the
 * activity's handler. Every handler ignores events whose type value is not 10.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brivanix.photo.vault.photovault.helper.FirebaseTracker;
import com.welvelio.adsplugin.ads.AdEventCallback;
import com.welvelio.adsplugin.ads.AdManager;
import com.welvelio.adsplugin.ads.IntWrapper;

//广告加载监听
class AdLoadListener extends AdEventCallback {

    //持有引用
    final AdAnimatorListener owner;

    AdLoadListener(AdAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(IntWrapper adType, int index) {

        // Only ad type 10 is handled here. Events for other types are ignored.
        if (adType.getValue() == 10) {

            // A load event can arrive while the gallery is still not ready, so readiness is
            // checked again before its view is taken; if it is not ready, only an event is logged.
            if (AdManager.getInstance(owner.activity.getApplicationContext()).isNativeGalleryReady()) {//加载成功
                FirebaseTracker.getInstance(owner.activity.getApplicationContext()).logEvent("\u5e7f\u544a", "\u5e7f\u544a\u51c6\u5907\u597d", "\u5e7f\u544a\u5c55\u793a\u5668");

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Clearing first leaves exactly one ad view in the layout after addView, so a
                // later load replaces the ad instead of stacking a second child.
                owner.activity.adDisplayLayout.removeAllViews();
                owner.activity.adDisplayLayout.addView(AdManager.getInstance(owner.activity.getApplicationContext()).getNativeGalleryView(), params);
                owner.activity.adProgressBar.setVisibility(View.GONE);

            } else {
                FirebaseTracker.getInstance(owner.activity.getApplicationContext()).logEvent("\u5e7f\u544a", "\u5e7f\u544a\u6ca1\u51c6\u5907\u597d", "\u5e7f\u544a\u5c55\u793a\u5668");
            }
        }
    }

    @Override
    public void onFailed(IntWrapper adType, int index) {
        super.onFailed(adType, index);
        if (adType.getValue() == 10) {
            FirebaseTracker.getInstance(owner.activity.getApplicationContext()).logEvent("\u5e7f\u544a", "\u5e7f\u544a\u6ca1\u51c6\u5907\u597d", "\u5e7f\u544a\u5c55\u793a\u5668");

            // A retry is posted only when no ad is in the layout; if an earlier ad is still shown,
            // it stays and only the toast appears.
            if (owner.activity.adDisplayLayout.getChildCount() == 0) {
                // The runnable runs on the activity's handler 2000 ms after the failure.
                owner.activity.handler.postDelayed(new RetryAdRunnable(this), 2000);
            }

            Toast.makeText(owner.activity, "load ad fail", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShown(IntWrapper adType, int index) {
        super.onShown(adType, index);
        // Nothing is done for type 10 when it is shown.
        if (adType.getValue() == 10) {
        }

    }
}
