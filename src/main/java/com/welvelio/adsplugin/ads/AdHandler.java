package com.welvelio.adsplugin.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Dispatches on what: 1000 rebuilds the ad views, 1001 requests ads for index -1, and 1002
 * requests them for the Integer index held in obj.
 */
class AdHandler extends Handler {
    final AdManager owner;

    AdHandler(final AdManager owner, final Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message message) {
        if (message.what == 1000) {
            try {
                // Exceptions from initAdViews are swallowed, so a failed rebuild does not escape
                // handleMessage.
                this.owner.initAdViews();
            } catch (Exception ignored) {
            }
        } else if (message.what == 1001) {
            this.owner.requestAds(-1);
        } else if (message.what == 1002) {
            // For 1002, obj must be a non-null Integer. Anything else throws here.
            this.owner.requestAds((Integer) message.obj);
        }
    }
}
