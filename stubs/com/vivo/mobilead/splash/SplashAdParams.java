/*
 * The builder copies the position id, title and description into the params; the fetch timeout is
 * dropped.
 */
package com.vivo.mobilead.splash;

/** Stand-in for the vivo ad SDK (not served; the ad service is not rebuilt here): ad parameters. */
public class SplashAdParams {
    final String positionId;
    final String appTitle;
    final String appDesc;

    SplashAdParams(Builder builder) {
        positionId = builder.positionId;
        appTitle = builder.appTitle;
        appDesc = builder.appDesc;
    }

    public static class Builder {
        private final String positionId;
        private String appTitle;
        private String appDesc;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int millis) {
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
