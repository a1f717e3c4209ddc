// Stand-in for the Google Mobile Ads SDK (not the real SDK): an ad request; the stand-in sends
// nothing, so the request carries only the test devices it was given.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final List<String> testDevices;

    private AdRequest(Builder builder) {
        testDevices = new ArrayList<String>(builder.testDevices);
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
