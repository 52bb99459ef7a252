/*
 * Callbacks are grouped by ad format (splash, banner, interstitial and reward video) after one for
 * initialisation, and each failure callback carries a message. BaseAdapter keeps the single
 * listener it reports to, and MainActivity implements every callback by forwarding its name to the
 * script.
 */
package com.priletec.ads;

/**
 * What an ad adapter reports to the app, one callback for each lifecycle step.
 */
public interface AdsListener {
    void onInitSucceed();

    void onSplashRequest();
    void onSplashImpression();
    void onSplashFailed(String message);
    void onSplashClick();

    void onBannerRequest();
    void onBannerImpression();
    void onBannerLoadedFailed(String message);
    void onBannerClick();

    void onInterstitialRequest();
    void onInterstitialLoaded();
    void onInterstitialLoadedFailed(String message);
    void onInterstitialClick();
    void onInterstitialClose();

    void onRewardVideoRequest();
    void onRewardVideoLoaded();
    void onRewardVideoLoadedFailed(String message);
    void onRewardVideoOpen();
    void onRewardVideoPlayFailed(String message);
    void onRewardVideoInterrupt();
    void onRewardVideoImpression();
}
