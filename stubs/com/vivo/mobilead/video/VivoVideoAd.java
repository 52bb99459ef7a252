package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;

/**
 * Stand-in for the vivo ad SDK (not served; the ad service is not rebuilt here): a reward video. A load with a position id hands over a response that plays to the
 * end; one without fails.
 */
public class VivoVideoAd {
    private final VideoAdParams params;
    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(params.positionId)) {
                listener.onAdFailed("no reward video position id");
            } else {
                listener.onAdLoad(new VideoAdResponse(listener));
            }
        });
    }
}
