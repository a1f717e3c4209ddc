// Stand-in for the Facebook Audience Network SDK (not the real SDK): an interstitial that "loads"
// without network; show() reports it displayed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The real SDK fetches an ad over the network; this stub makes no request and posts its result
     * to the main looper, so it arrives only after that looper runs.
     */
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

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
