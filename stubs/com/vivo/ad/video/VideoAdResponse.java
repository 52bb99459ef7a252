package com.vivo.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the vivo ad SDK (not served; the ad service is not rebuilt here): a loaded reward video, which plays to the end. */
public class VideoAdResponse {
    private final VideoAdListener listener;

    public VideoAdResponse(VideoAdListener listener) {
        this.listener = listener;
    }

    public void playVideoAD(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoStart();
            listener.onVideoCompletion();
            listener.onVideoCloseAfterComplete();
        });
    }
}
