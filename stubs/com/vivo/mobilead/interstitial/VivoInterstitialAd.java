package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK (not served; the ad service is not rebuilt here): an interstitial. A load with a position id is ready, one without fails; showAd shows,
 * then closes.
 */
public class VivoInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InterstitialAdParams params;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(params.positionId)) {
                listener.onAdFailed(new VivoAdError("no interstitial position id"));
            } else {
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        handler.post(() -> {
            listener.onAdShow();
            listener.onAdClosed();
        });
    }
}
