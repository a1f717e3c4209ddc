// Stand-in for the Google Mobile Ads SDK (not the real SDK): shared load result posting.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoads {
    interface Result {
        /** Called on the main thread with -1 on success, else an AdRequest.ERROR_CODE_* value. */
        void onResult(int errorCode);
    }

    private AdLoads() {
    }

    /** Reports a load on the main thread: an empty ad unit id fails (invalid request), else it loads. */
    static void report(final String adUnitId, final Result result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean empty = adUnitId == null || adUnitId.length() == 0;
                result.onResult(empty ? AdRequest.ERROR_CODE_INVALID_REQUEST : -1);
            }
        });
    }

    /** Passes a load result to the listener, if any. */
    static void tell(AdListener listener, int errorCode) {
        if (listener == null) {
            return;
        }
        if (errorCode < 0) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(errorCode);
        }
    }
}
