package com.vivo.mobilead.interstitial;

/** Stand-in for the vivo ad SDK (not served; the ad service is not rebuilt here): ad parameters. */
public class InterstitialAdParams {
    final String positionId;

    InterstitialAdParams(Builder builder) {
        positionId = builder.positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public InterstitialAdParams build() {
            return new InterstitialAdParams(this);
        }
    }
}
