// Stand-in for the Facebook Audience Network SDK (not the real SDK): shared load result posting.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoads {
    /** The ad being loaded, as its load result needs it. */
    interface Target {
        /** Records whether the load succeeded. */
        void setLoaded(boolean loaded);

        /** The listener to tell, or null. */
        AdListener listener();
    }

    private AdLoads() {
    }

    /**
     * Reports a load on the main thread: an empty placement id fails (no fill), anything else
     * loads; the ad's listener, if any, hears onError or onAdLoaded.
     */
    static void report(final Ad ad, final String placementId, final Target target) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdError error = placementId == null || placementId.length() == 0
                        ? new AdError(1001, "No fill: empty placement id") : null;
                target.setLoaded(error == null);
                AdListener listener = target.listener();
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onError(ad, error);
                } else {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
