package com.vivo.mobilead.video;

/** Stand-in for the vivo ad SDK (not served; the ad service is not rebuilt here): ad parameters. */
public class VideoAdParams {
    final String positionId;

    VideoAdParams(Builder builder) {
        positionId = builder.positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public VideoAdParams build() {
            return new VideoAdParams(this);
        }
    }
}
