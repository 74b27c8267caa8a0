/*
 * Stand-in for the ad service's request: the ad service is not rebuilt here, so the request
 * carries nothing that the stand-in InterstitialAd would read.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * The argument is dropped; the library's Builder keeps it in the request it builds.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        /**
         * The device id is dropped, whereas the library uses it to serve test ads to that device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
