// Stand-in for the Facebook Audience Network SDK (not the real SDK): a native ad that "loads"
// placeholder text and colour images without network, and reports clicks on registered views.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * AdLoads.report sets the loaded flag; before that and after destroy, the title, body,
 * call-to-action and image getters return null. Loaded ads give fixed placeholder text and colour
 * images, and downloadAndDisplayImage paints a solid colour where the real SDK fetches the
 * picture. Clicks on registered views call the listener's onAdClicked.
 */
public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean loaded;
    private View registeredView;
    private List<View> registeredViews;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoads.report(this, placementId, new AdLoads.Target() {
            @Override
            public void setLoaded(boolean ok) {
                loaded = ok;
            }

            @Override
            public AdListener listener() {
                return listener;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        unregisterView();
        loaded = false;
        listener = null;
    }

    public String getAdTitle() {
        return loaded ? "Sponsored app" : null;
    }

    public String getAdBody() {
        return loaded ? "A sample sponsored app." : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Install" : null;
    }

    public Image getAdIcon() {
        return loaded ? new Image(Color.LTGRAY) : null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image(Color.GRAY) : null;
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(clickListener());
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        unregisterView();
        registeredView = view;
        registeredViews = clickableViews;
        for (View v : clickableViews) {
            if (v != null) {
                v.setOnClickListener(clickListener());
            }
        }
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
        }
        if (registeredViews != null) {
            for (View v : registeredViews) {
                if (v != null) {
                    v.setOnClickListener(null);
                }
            }
        }
        registeredView = null;
        registeredViews = null;
    }

    private View.OnClickListener clickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        };
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image == null || imageView == null) {
            return;
        }
        imageView.setImageDrawable(new ColorDrawable(image.color));
    }

    /** An ad image; the stand-in has no pictures, only a placeholder colour. */
    public static class Image {
        final int color;

        Image(int color) {
            this.color = color;
        }
    }
}
