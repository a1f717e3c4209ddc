package com.welvelio.adsplugin.ads;

/**
 * Carries an ad event's type code (1 main banner, 2 list banner, 3 list ad view, 4 AdMob
 * interstitial, 5 interstitial view, 6 native banner, 7 rewarded, 8 full-screen native, 9 compact
 * native, 10 gallery ad).
 */
public class IntWrapper {
    private final int value;

    public IntWrapper(final int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
