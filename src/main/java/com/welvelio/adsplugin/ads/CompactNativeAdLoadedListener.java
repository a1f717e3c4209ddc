/*
 * Listener for one native ad slot that, once the ad loads, fills the slot's container with
 * native_50_ad_layout and binds the ad's title, body, call to action, icon and AdChoices view into
 * it. Load success and clicks are logged to AdAnalytics and to the AdManager's ad provider, then
 * reported to the loader's adListener with type 9 and the slot's position; errors only reset the
 * slot's flags.
 */
package com.welvelio.adsplugin.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.analytics.AdAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

class CompactNativeAdLoadedListener implements com.facebook.ads.AdListener {
    final int position;
    final AdLoader adManager;
    final AdSlot adState;

    CompactNativeAdLoadedListener(final AdLoader adManager, final AdSlot adState, final int position) {
        this.adManager = adManager;
        this.adState = adState;
        this.position = position;
    }

    @Override
    public void onError(final com.facebook.ads.Ad ad, final com.facebook.ads.AdError error) {
        // A failed load leaves the slot neither loading nor loaded, and the adListener is not
        // told.
        this.adState.loading = false;
        this.adState.loaded = false;
    }

    @Override
    public void onAdLoaded(final com.facebook.ads.Ad ad) {
        // The same event goes to two sinks, AdAnalytics and the manager's ad provider, keyed by
        // the slot's placement id.
        AdAnalytics.getInstance(this.adManager.context).logEvent("ADSDK_\u5e7f\u544a\u4f4d", this.adState.placementId, "\u52a0\u8f7d\u6210\u529f");
        AdManager.getInstance(this.adManager.context).getAdProvider().logEvent("ADSDK_\u5e7f\u544a\u4f4d", this.adState.placementId, "\u52a0\u8f7d\u6210\u529f");
        this.adState.loaded = true;
        this.adState.loading = false;
        // Drops the ad's earlier view registration before the container is emptied and refilled,
        // so registration below starts from the fresh views.
        if (this.adState.nativeAd != null) {
            this.adState.nativeAd.unregisterView();
        }
        this.adState.container.removeAllViews();
        // Inflated without attaching, so the next step adds it exactly once, with width matching
        // the container and wrapped height.
        final View inflate = LayoutInflater.from(this.adManager.context).inflate(R.layout.native_50_ad_layout, this.adState.container, false);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.adState.container.addView(inflate, layoutParams);
        final ImageView imageView = (ImageView)inflate.findViewById(R.id.native_ad_icon);
        final TextView textView = (TextView)inflate.findViewById(R.id.native_ad_title);
        final TextView textView2 = (TextView)inflate.findViewById(R.id.native_ad_body);
        final Button button = (Button)inflate.findViewById(R.id.native_ad_call_to_action);
        final AdConfig config = AdManager.getInstance(this.adManager.context).getConfig();
        // Either the whole container is clickable, or the ignore button is left out
        if (new Random().nextInt(100) < config.adRateConfig.fullClickRate) {
            this.adState.nativeAd.registerViewForInteraction(this.adState.container);
        }
        else {
            final ArrayList<View> list = new ArrayList<View>(Arrays.asList(textView, textView2, button));
            // findViewById returns null for ids the layout lacks, so nulls are removed before the
            // remaining views are registered.
            list.removeAll(Collections.singleton(null));
            this.adState.nativeAd.registerViewForInteraction(this.adState.container, list);
        }
        if (textView != null) {
            textView.setText(this.adState.nativeAd.getAdTitle());
        }
        if (textView2 != null) {
            textView2.setText(this.adState.nativeAd.getAdBody());
        }
        if (button != null) {
            button.setText(this.adState.nativeAd.getAdCallToAction());
        }
        final com.facebook.ads.NativeAd.Image icon = this.adState.nativeAd.getAdIcon();
        if (imageView != null && icon != null) {
            com.facebook.ads.NativeAd.downloadAndDisplayImage(icon, imageView);
        }
        final LinearLayout linearLayout = (LinearLayout)inflate.findViewById(R.id.ad_choices_container);
        if (linearLayout != null) {
            linearLayout.addView(new com.facebook.ads.AdChoicesView(this.adManager.context, this.adState.nativeAd, true));
        }
        // Reached only after all views are bound, so the listener sees a filled container.
        if (this.adManager.adListener != null) {
            this.adManager.adListener.onLoaded(new IntWrapper(9), this.position);
        }
    }

    @Override
    public void onAdClicked(final com.facebook.ads.Ad ad) {
        // A click is reported to the listener as onShown, not as a separate click event.
        AdAnalytics.getInstance(this.adManager.context).logEvent("ADSDK_\u5e7f\u544a\u4f4d", this.adState.placementId, "\u70b9\u51fb");
        AdManager.getInstance(this.adManager.context).getAdProvider().logEvent("ADSDK_\u5e7f\u544a\u4f4d", this.adState.placementId, "\u70b9\u51fb");
        if (this.adManager.adListener != null) {
            this.adManager.adListener.onShown(new IntWrapper(9), this.position);
        }
    }
}
