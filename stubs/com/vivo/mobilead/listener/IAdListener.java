package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.VivoAdError;

/** Stand-in for the vivo ad SDK (not served; the ad service is not rebuilt here): what a banner or interstitial ad reports. */
public interface IAdListener {
    void onAdShow();
    void onAdReady();
    void onAdFailed(VivoAdError error);
    void onAdClick();
    void onAdClosed();
}
