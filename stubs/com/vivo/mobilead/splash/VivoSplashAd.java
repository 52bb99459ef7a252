package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

/**
 * Stand-in for the vivo ad SDK (not served; the ad service is not rebuilt here): a splash ad. With a position id it presents, then is dismissed three seconds later;
 * without one it reports no ad.
 */
public class VivoSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashAdListener listener;
    private final SplashAdParams params;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(params.positionId)) {
                listener.onNoAD(new AdError("no splash position id"));
                return;
            }
            Log.i("VivoSplashAd", "present " + params.appTitle + " / " + params.appDesc);
            listener.onADPresent();
            handler.postDelayed(listener::onADDismissed, 3000);
        });
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
    }
}
