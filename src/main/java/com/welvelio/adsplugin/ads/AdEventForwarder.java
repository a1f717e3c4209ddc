package com.welvelio.adsplugin.ads;

/**
 * Forwards every event to the owner's adListener when one is set.
 */
class AdEventForwarder extends AdEventCallback {
    final AdManager owner;

    AdEventForwarder(final AdManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onLoaded(final IntWrapper intWrapper, final int n) {
        // The switch has only a default branch, so every type is forwarded unchanged.
        switch (intWrapper.getValue()) {
            default:
                if (this.owner.adListener != null) {
                    this.owner.adListener.onLoaded(intWrapper, n);
                }
                return;
        }
    }

    @Override
    public void onShown(final IntWrapper intWrapper, final int n) {
        switch (intWrapper.getValue()) {
            default:
                if (this.owner.adListener != null) {
                    this.owner.adListener.onShown(intWrapper, n);
                }
                return;
        }
    }

    @Override
    public void onClosed(final IntWrapper intWrapper, final int n) {
        // Types 4, 7 and 8 clear adsLoaded on the AdManager singleton before the listener is told,
        // so a check made from onClosed already sees it false.
        switch (intWrapper.getValue()) {
            case 4:
            case 7:
            case 8:
                AdManager.getInstance(this.owner.appContext).adsLoaded = false;
                break;
            default:
                break;
        }
        if (this.owner.adListener != null) {
            this.owner.adListener.onClosed(intWrapper, n);
        }
    }

    @Override
    public void onFailed(final IntWrapper intWrapper, final int n) {
        if (this.owner.adListener != null) {
            this.owner.adListener.onFailed(intWrapper, n);
        }
    }
}
