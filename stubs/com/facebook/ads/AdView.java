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
        AdLoads.report(this, placementId, new AdLoads.Target() {
            @Override
            public void setLoaded(boolean ok) {
            }

            @Override
            public AdListener listener() {
                return listener;
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
