package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.welvelio.adsplugin.R;

/**
 * The gallery ad (type 10) that the vault's ad panel shows: one Facebook native ad, loaded by
 * AdManager.requestNativeGallery and filled into container by NativeAdListener.
 */
class NativeGalleryAd {
    final Context context;
    final String placementId;
    AdEventCallback listener;
    boolean requesting;
    boolean loaded;
    NativeAd facebookNativeAd;
    View container;

    NativeGalleryAd(final Context context, final String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * Builds the container from native_300_ad_layout on first use and makes it visible. The
     * listener runs this when a request ends, before it fills the container's views.
     */
    void showGallery() {
        if (this.container == null) {
            this.container = LayoutInflater.from(this.context).inflate(R.layout.native_300_ad_layout, null);
        }
        this.container.setVisibility(View.VISIBLE);
    }
}
