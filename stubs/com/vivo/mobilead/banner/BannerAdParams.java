package com.vivo.mobilead.banner;

/** Stand-in for the vivo ad SDK (not served; the ad service is not rebuilt here): ad parameters. */
public class BannerAdParams {
    final String positionId;

    BannerAdParams(Builder builder) {
        positionId = builder.positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams(this);
        }
    }
}
