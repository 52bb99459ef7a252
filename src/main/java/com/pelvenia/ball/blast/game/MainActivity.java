/*
 * Starts the native side in a fixed order: the IFS bridge, then analytics set up from two app
 * meta-data values, then a Vivo ad adapter that reports to this activity and is asked for a splash
 * at once. Every AdsListener callback becomes an "ads" message for the script that carries only
 * the callback name.
 */
package com.pelvenia.ball.blast.game;

import android.app.Activity;
import android.os.Bundle;

import com.alribex.IFS;
import com.priletec.Vivo;
import com.priletec.ads.AdsListener;
import com.priletec.ads.BaseAdapter;
import com.priletec.analytics.Analytics;

/**
 * The launcher: joins the script bridge, analytics and the ad adapter, and hands every ad
 * callback on to the script as {"type":"ads","data":<callback name>}.
 */
public class MainActivity extends Activity implements AdsListener {
    /** The ad adapter, where the program's callers reach it. */
    public static BaseAdapter ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bridge gets this activity before the ad steps below, whose callbacks already go
        // through IFS.sendTolaya.
        IFS.getInstance().init(this);
        Analytics.instance().init(this, IFS.getAppMetaData("TA_APP_ID"), IFS.getAppMetaData("TA_SERVER_URL"));
        // Each onCreate assigns a new adapter to the static field, replacing any earlier one.
        ads = new Vivo();
        // The listener is set before initAds because the adapter reports onInitSucceed as part of
        // initialisation; VivoTest sees it as the first "ads" message.
        ads.setAdsListener(this);
        ads.initAds(this, BuildConfig.DEBUG);
        ads.requestSplash(this, getResources().getConfiguration().orientation);
    }

    /**
     * A callback sent before the script has called IFS.IFSListener is not kept for later. IFSTest
     * finds no message after launch, and only the config message once the script listens.
     */
    @Override public void onInitSucceed() { IFS.sendTolaya("ads", "onInitSucceed"); }
    @Override public void onSplashRequest() { IFS.sendTolaya("ads", "onSplashRequest"); }
    @Override public void onSplashImpression() { IFS.sendTolaya("ads", "onSplashImpression"); }
    /**
     * The failure text is not forwarded; the script gets only the callback name.
     */
    @Override public void onSplashFailed(String message) { IFS.sendTolaya("ads", "onSplashFailed"); }
    @Override public void onSplashClick() { IFS.sendTolaya("ads", "onSplashClick"); }
    @Override public void onBannerRequest() { IFS.sendTolaya("ads", "onBannerRequest"); }
    @Override public void onBannerImpression() { IFS.sendTolaya("ads", "onBannerImpression"); }
    @Override public void onBannerLoadedFailed(String message) { IFS.sendTolaya("ads", "onBannerLoadedFailed"); }
    @Override public void onBannerClick() { IFS.sendTolaya("ads", "onBannerClick"); }
    @Override public void onInterstitialRequest() { IFS.sendTolaya("ads", "onInterstitialRequest"); }
    @Override public void onInterstitialLoaded() { IFS.sendTolaya("ads", "onInterstitialLoaded"); }
    @Override public void onInterstitialLoadedFailed(String message) { IFS.sendTolaya("ads", "onInterstitialLoadedFailed"); }
    @Override public void onInterstitialClick() { IFS.sendTolaya("ads", "onInterstitialClick"); }
    @Override public void onInterstitialClose() { IFS.sendTolaya("ads", "onInterstitialClose"); }
    @Override public void onRewardVideoRequest() { IFS.sendTolaya("ads", "onRewardVideoRequest"); }
    @Override public void onRewardVideoLoaded() { IFS.sendTolaya("ads", "onRewardVideoLoaded"); }
    @Override public void onRewardVideoLoadedFailed(String message) { IFS.sendTolaya("ads", "onRewardVideoLoadedFailed"); }
    @Override public void onRewardVideoOpen() { IFS.sendTolaya("ads", "onRewardVideoOpen"); }
    @Override public void onRewardVideoPlayFailed(String message) { IFS.sendTolaya("ads", "onRewardVideoPlayFailed"); }
    @Override public void onRewardVideoInterrupt() { IFS.sendTolaya("ads", "onRewardVideoInterrupt"); }
    @Override public void onRewardVideoImpression() { IFS.sendTolaya("ads", "onRewardVideoImpression"); }
}
