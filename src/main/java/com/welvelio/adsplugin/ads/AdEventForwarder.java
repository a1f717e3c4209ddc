/*
 * Relays ad events from an AdManager's ad sources to that manager's adListener when one is set;
 * events arriving while no listener is set are dropped.
 */
package com.welvelio.adsplugin.ads;

class AdEventForwarder extends AdEventCallback {
    final AdManager owner;

    AdEventForwarder(final AdManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onLoaded(final IntWrapper adType, final int index) {
        // Every type takes the default branch, so loads and shows are relayed unchanged.
        switch (adType.getValue()) {
            default:
                if (this.owner.adListener != null) {
                    this.owner.adListener.onLoaded(adType, index);
                }
                return;
        }
    }

    @Override
    public void onShown(final IntWrapper adType, final int index) {
        switch (adType.getValue()) {
            default:
                if (this.owner.adListener != null) {
                    this.owner.adListener.onShown(adType, index);
                }
                return;
        }
    }

    @Override
    public void onClosed(final IntWrapper adType, final int index) {
        // Closing an ad of type 4, 7 or 8 first clears adsLoaded on the AdManager singleton for
        // owner.appContext, before the listener hears of it; other types only relay.
        switch (adType.getValue()) {
            case 4:
            case 7:
            case 8:
                AdManager.getInstance(this.owner.appContext).adsLoaded = false;
                break;
            default:
                break;
        }
        if (this.owner.adListener != null) {
            this.owner.adListener.onClosed(adType, index);
        }
    }

    @Override
    public void onFailed(final IntWrapper adType, final int index) {
        if (this.owner.adListener != null) {
            this.owner.adListener.onFailed(adType, index);
        }
    }
}
