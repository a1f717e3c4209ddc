/*
 * Fills a NativeGalleryAd's container from its facebookNativeAd when the SDK reports a load, and
 * resets the slot on error. Both paths call slot.showGallery and clear slot.requesting. Success
 * sets slot.loaded, fills the title, body, call-to-action, icon, media and AdChoices views that
 * exist, registers the found views as click targets, and only then calls slot.listener.onLoaded.
 * Every event reaches the listener with IntWrapper(10) and index 0.
 */
package com.welvelio.adsplugin.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.analytics.AdAnalytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class NativeAdListener implements AdListener {
    final NativeGalleryAd slot;

    NativeAdListener(NativeGalleryAd slot) {
        this.slot = slot;
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdAnalytics.getInstance(slot.context).logEvent("ADSDK_广告位", slot.placementId, "点击");
        AdManager.getInstance(slot.context).getAdProvider().logEvent("ADSDK_广告位", slot.placementId, "点击");
        if (slot.listener != null) {
            slot.listener.onShown(new IntWrapper(10), 0);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Clearing both flags lets the slot be requested again.
        slot.requesting = false;
        slot.loaded = false;
        slot.showGallery();
        if (slot.listener != null) {
            slot.listener.onFailed(new IntWrapper(10), 0);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        slot.showGallery();
        AdAnalytics.getInstance(slot.context).logEvent("ADSDK_广告位", slot.placementId, "加载成功");
        AdManager.getInstance(slot.context).getAdProvider().logEvent("ADSDK_广告位", slot.placementId, "加载成功");
        slot.loaded = true;
        slot.requesting = false;
        // Drops any earlier view registration of this ad before it is registered with the
        // container below.
        if (slot.facebookNativeAd != null) {
            slot.facebookNativeAd.unregisterView();
        }

        // Create native UI using the ad metadata.
        slot.container.findViewById(R.id.native_ad_unit);
        // Any of these lookups can return null when the container's layout lacks that id. A missing
        // view is left out of the click targets, and the text and image steps below guard each one.
        ImageView nativeAdIcon = (ImageView) slot.container.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) slot.container.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) slot.container.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = (TextView) slot.container.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = (Button) slot.container.findViewById(R.id.native_ad_call_to_action);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdCallToAction);
        // removeAll with a singleton null removes every null entry; for example, with the media
        // view and button missing, only title and body stay clickable. The icon is never in this
        // list.
        clickableViews.removeAll(Collections.singleton(null));

        slot.facebookNativeAd.registerViewForInteraction(slot.container, clickableViews);
        if (nativeAdTitle != null) {
            nativeAdTitle.setText(slot.facebookNativeAd.getAdTitle());
        }
        if (nativeAdBody != null) {
            nativeAdBody.setText(slot.facebookNativeAd.getAdBody());
        }
        if (nativeAdCallToAction != null) {
            nativeAdCallToAction.setText(slot.facebookNativeAd.getAdCallToAction());
        }

        // Download and display the ad icon.
        NativeAd.Image adIcon = slot.facebookNativeAd.getAdIcon();

        // The icon is set only when both the view and the ad's icon image exist.
        if(nativeAdIcon != null){
            if (adIcon != null) {
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
            }
        }

        //  Download and display the cover image.
        if (nativeAdMedia != null) {
            nativeAdMedia.setNativeAd(slot.facebookNativeAd);
        }

        // Add adChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) slot.container.findViewById(R.id.ad_choices_container);
        if (adChoicesContainer != null) {
            // Old children are removed first so that a repeated load leaves exactly one AdChoices
            // view.
            adChoicesContainer.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(slot.context, slot.facebookNativeAd, true);
            adChoicesContainer.addView(adChoicesView);
        }

        // The listener hears onLoaded only after the views have been filled.
        if (slot.listener != null) {
            slot.listener.onLoaded(new IntWrapper(10), 0);
        }

    }
}
