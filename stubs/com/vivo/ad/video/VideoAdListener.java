package com.vivo.ad.video;

/** Stand-in for the vivo ad SDK (not served; the ad service is not rebuilt here): what a reward video reports. */
public interface VideoAdListener {
    void onAdLoad(VideoAdResponse videoAdResponse);
    void onAdFailed(String errorMsg);
    void onVideoStart();
    void onVideoCompletion();
    void onVideoError(String errorMsg);
    void onVideoClose(int type);
    void onVideoCloseAfterComplete();
    void onNetError(String errorMsg);
    void onRequestLimit();
    void onFrequency();
}
