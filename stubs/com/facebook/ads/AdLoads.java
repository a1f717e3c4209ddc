// Stand-in for the Facebook Audience Network SDK (not the real SDK): shared load result posting.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoads {
    interface Result {
        /** Called on the main thread with null on success, else the error. */
        void onResult(AdError error);
    }

    private AdLoads() {
    }

    /** Reports a load on the main thread: an empty placement id fails (no fill), anything else loads. */
    static void report(final String placementId, final Result result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.length() == 0) {
                    result.onResult(new AdError(1001, "No fill: empty placement id"));
                } else {
                    result.onResult(null);
                }
            }
        });
    }
}
