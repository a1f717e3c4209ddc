// Stand-in for the Facebook Audience Network SDK (not the real SDK): a banner view that "loads"
// without network and stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoads.report(placementId, new AdLoads.Result() {
            @Override
            public void onResult(AdError error) {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onError(AdView.this, error);
                } else {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
