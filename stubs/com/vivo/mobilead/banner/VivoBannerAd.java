package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK (not served; the ad service is not rebuilt here): a banner. With a position id its view is a plain placeholder and it reports ready;
 * without one it has no view and reports the failure.
 */
public class VivoBannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView adView;

    public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
        if (TextUtils.isEmpty(params.positionId)) {
            handler.post(() -> listener.onAdFailed(new VivoAdError("no banner position id")));
            return;
        }
        adView = new TextView(activity);
        adView.setText("AD");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.DKGRAY);
        handler.post(() -> {
            listener.onAdReady();
            listener.onAdShow();
        });
    }

    public View getAdView() {
        return adView;
    }

    /** A destroyed banner reports nothing more. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
