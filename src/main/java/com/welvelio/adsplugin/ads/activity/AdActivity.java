/*
 * Reads the ad from the nativeAd static once in onCreate, fills the layout's optional views from
 * it and registers the whole view with the ad; onDestroy undoes that registration and, only on a
 * real finish, reports type 8 with slotIndex.
 */
package com.welvelio.adsplugin.ads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.AdManager;
import com.welvelio.adsplugin.ads.IntWrapper;

/**
 * Shows a loaded full-screen native ad (type 8) in native_300_ad_layout. AdLoader sets the three
 * statics before it starts this screen. The ignore button and back close it, and the close is
 * reported to the AdManager's loaders' listener.
 */
public class AdActivity extends Activity {
    public static NativeAd nativeAd;
    public static String placementId;
    public static int slotIndex;

    private NativeAd shownAd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in the instance so a later change to the static does not alter which ad this screen
        // registered and later unregisters.
        this.shownAd = nativeAd;
        // With no ad set, the screen closes at once, and onDestroy reports nothing because shownAd
        // stays null.
        if (this.shownAd == null) {
            finish();
            return;
        }
        final View view = getLayoutInflater().inflate(R.layout.native_300_ad_layout, null);
        setContentView(view);
        final ImageView icon = (ImageView) view.findViewById(R.id.native_ad_icon);
        final TextView title = (TextView) view.findViewById(R.id.native_ad_title);
        final MediaView media = (MediaView) view.findViewById(R.id.native_ad_media);
        final TextView body = (TextView) view.findViewById(R.id.native_ad_body);
        final Button callToAction = (Button) view.findViewById(R.id.native_ad_call_to_action);
        // Each view is null-checked so a layout lacking one of these ids still shows the rest.
        if (title != null) {
            title.setText(this.shownAd.getAdTitle());
        }
        if (body != null) {
            body.setText(this.shownAd.getAdBody());
        }
        if (callToAction != null) {
            callToAction.setText(this.shownAd.getAdCallToAction());
        }
        if (icon != null && this.shownAd.getAdIcon() != null) {
            NativeAd.downloadAndDisplayImage(this.shownAd.getAdIcon(), icon);
        }
        if (media != null) {
            media.setNativeAd(this.shownAd);
        }
        final LinearLayout adChoices = (LinearLayout) view.findViewById(R.id.ad_choices_container);
        if (adChoices != null) {
            adChoices.addView(new AdChoicesView(this, this.shownAd, true));
        }
        final View ignore = view.findViewById(R.id.ignore_btn);
        if (ignore != null) {
            ignore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    finish();
                }
            });
        }
        // Registering the root view lets the ad handle clicks on the whole screen, not only the
        // call-to-action button.
        this.shownAd.registerViewForInteraction(view);
    }

    @Override
    protected void onDestroy() {
        if (this.shownAd != null) {
            this.shownAd.unregisterView();
            // isFinishing separates a real close from a destroy for a configuration change, so a
            // rotation is not reported as the ad closing.
            if (isFinishing()) {
                // The close goes through adEventForwarder on to the app's adListener; slotIndex is
                // read now, at destroy time.
                AdManager.getInstance(this).adEventForwarder.onClosed(new IntWrapper(8), slotIndex);
            }
        }
        super.onDestroy();
    }
}
