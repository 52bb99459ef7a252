/*
 * Implements the ad adapter contract for splash, banner, interstitial and rewarded video ads on
 * the Vivo ad SDK. Placement ids and flags come from manifest values through the inherited
 * readValueFromManifestToString. Each SDK callback is translated into a call on the inherited
 * adsListener. Interstitial and rewarded video follow a request, has, show cycle guarded by
 * in-flight flags, and a has check that finds nothing starts a request itself. initAds must run
 * first, since it initialises the ad manager and sets the debug flag that log reads.
 */
package com.priletec;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priletec.ads.BaseAdapter;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

import java.util.ArrayList;
import java.util.List;

public class Vivo extends BaseAdapter {
    /**
     * Stored by requestInterstitial so that interstitialListener.onAdClosed can reload with the
     * same activity.
     */
    private Activity activity;
    /**
     * When false, log prints nothing.
     */
    private boolean debug;

    // 横幅广告
    BannerAdParams.Builder bannerBuilder;
    VivoBannerAd bannerAd;
    ViewGroup bannerContainer;

    // 插屏广告
    InterstitialAdParams.Builder interstitialBuilder;
    VivoInterstitialAd interstitial;
    /**
     * True only from onAdReady until the next requestInterstitial resets it.
     */
    boolean isLoadedInterstitial;

    // 激励视频
    VideoAdParams.Builder videoBuilder;
    VivoVideoAd vivoVideoAd;
    /**
     * A non-null value means a video is ready to play. It is cleared on either close callback and
     * at the start of every new request.
     */
    VideoAdResponse mVideoAdResponse;
    private boolean isLoadedRewardVideo;

    // 开屏
    VivoSplashAd splashAd;

    public void checkAndRequestPermission(Activity activity) {
        // Collects each of the three permissions not yet granted and asks for them all in one
        // request with code 1024. Nothing is requested when all three are already granted.
        List<String> lackedPermission = new ArrayList<String>();

        if (!(activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 如果有未授权的权限，则申请权限
        if (lackedPermission.size() != 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            activity.requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void initAds(Activity activity, boolean isDebug) {
        debug = isDebug;
        checkAndRequestPermission(activity);
        // The app id is the manifest value with its first two characters dropped. A value shorter
        // than two characters makes substring throw.
        VivoAdManager.getInstance().init(activity.getApplication(),
                readValueFromManifestToString(activity, "vivo_app_id").substring(2));
        // Success is reported as soon as init returns; it is not tied to any SDK callback.
        adsListener.onInitSucceed();
    }

    // 开屏
    @Override
    public void requestSplash(final Activity activity, int orientation) {
        final FrameLayout splashContainer = new FrameLayout(activity);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Attaching the full-screen container is posted to the main thread. The ad request on the
        // next line starts without waiting for it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.addContentView(splashContainer, params);
            }
        });
        requestSplash(activity, splashContainer, 0);
    }

    @Override
    public void requestSplash(Activity activity, ViewGroup splashContainer, int orientation) {
        // Any non-empty sandbox_mode value skips the splash entirely: failure is reported and no
        // ad is loaded.
        if (!TextUtils.isEmpty(readValueFromManifestToString(activity, "sandbox_mode"))) {
            Log.e("Ads", "审核模式下跳过开屏广告");
            adsListener.onSplashFailed("审核模式下，跳过开屏广告");
            return;
        }
        SplashAdParams.Builder builder = new SplashAdParams.Builder(
                readValueFromManifestToString(activity, "vivo_splash_id"));
        // Fetch timeout in milliseconds: 3000 ms.
        builder.setFetchTimeout(3000);

        String title = readValueFromManifestToString(activity, "vivo_splash_title_text");
        String desc = readValueFromManifestToString(activity, "vivo_splash_desc_text");
        builder.setAppTitle(title);
        builder.setAppDesc(desc);

        splashAd = new VivoSplashAd(activity, splashAdListener, builder.build());
        splashAd.loadAd();
        adsListener.onSplashRequest();
    }

    SplashAdListener splashAdListener = new SplashAdListener() {
        @Override
        public void onADDismissed() {
            // 关闭全屏广告
            log("开屏广告关闭");
            splashAd.close();
            // A dismissal is reported to the listener as the splash impression. A click closes the
            // ad as well, but is reported as a click.
            adsListener.onSplashImpression();
        }

        @Override
        public void onNoAD(AdError adError) {
            // adError 没有广告
            log("没有广告" + adError);
            // Failure is reported before close, so listener code runs while the ad still exists.
            adsListener.onSplashFailed(adError.getErrorMsg());
            splashAd.close();
        }

        @Override
        public void onADPresent() {
            log("展示广告");
            // onADPresent 展示广告
        }

        @Override
        public void onADClicked() {
            // 点击广告
            log("点击广告");
            splashAd.close();
            adsListener.onSplashClick();
        }
    };

    @Override
    protected void log(Object message) {
        if (debug) {
            Log.e("Ads-Vivo", message.toString());
        }
    }

    // 横幅广告
    IAdListener bannerListener = new IAdListener() {
        @Override
        public void onAdShow() {
            // 在广告展示时触发
            log("展示banner广告");
        }

        @Override
        public void onAdReady() {
            log("banner广告加载成功");
            // A banner that loads is counted as an impression at once, before onAdShow.
            adsListener.onBannerImpression();
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            log("banner广告加载失败:" + error);
            adsListener.onBannerLoadedFailed(error.getErrorMsg());
        }

        @Override
        public void onAdClick() {
            log("banner广告点击");
            adsListener.onBannerClick();
        }

        @Override
        public void onAdClosed() {
            // 广告被关闭后触发
            log("banner广告关闭");
        }
    };

    /**
     * Builds a new banner ad on every call, reusing the builder and its 30-second refresh. The
     * previous banner ad is destroyed and the container cleared first, and the new view is added
     * only if the SDK returns one.
     */
    @Override
    public void showBanner(Activity activity, ViewGroup container) {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerContainer = container;
        bannerContainer.removeAllViews();
        if (bannerBuilder == null) {
            bannerBuilder = new BannerAdParams.Builder(readValueFromManifestToString(activity, "vivo_banner_id"));
        }
        bannerBuilder.setRefreshIntervalSeconds(30);
        bannerAd = new VivoBannerAd(activity, bannerBuilder.build(), bannerListener);
        View bannerView = bannerAd.getAdView();
        if (bannerView != null) {
            bannerContainer.addView(bannerView);
        }
        adsListener.onBannerRequest();
    }

    /**
     * The container is created once and reused. It is attached in a posted task on every call,
     * which first detaches it from where it was.
     */
    @Override
    public void showBanner(Activity activity, boolean top) {
        if (bannerContainer == null) {
            bannerContainer = new FrameLayout(activity);
        }
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (top) {
            params.gravity = Gravity.TOP;
        } else {
            params.gravity = Gravity.BOTTOM;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                hideBanner();
                activity.addContentView(bannerContainer, params);
            }
        });
        // This runs before the posted attach above, so the ad view goes into the container before
        // the container is placed in the window.
        showBanner(activity, bannerContainer);
    }

    /**
     * Detaches the container, if attached, but keeps it for the next showBanner. The banner ad
     * itself is left as is.
     */
    @Override
    public void hideBanner() {
        if (bannerContainer != null && bannerContainer.getParent() != null) {
            ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
        }
    }

    // 插屏广告

    protected IAdListener interstitialListener = new IAdListener() {
        @Override
        public void onAdShow() {
            log("播放插屏广告");
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            log("插屏广告加载失败" + error.getErrorMsg());
            // Clearing the in-flight flag on failure lets the next requestInterstitial start
            // again.
            isRequestingInterstitial = false;
            adsListener.onInterstitialLoadedFailed(error.getErrorMsg());
        }

        @Override
        public void onAdReady() {
            isLoadedInterstitial = true;
            isRequestingInterstitial = false;
            adsListener.onInterstitialLoaded();
            log("插屏广告加载成功");
        }

        @Override
        public void onAdClick() {
            adsListener.onInterstitialClick();
            log("插屏广告点击");
        }

        @Override
        public void onAdClosed() {
            adsListener.onInterstitialClose();
            log("插屏广告关闭");
            // Reloads right after each close, so the next show usually finds an ad ready.
            requestInterstitial(activity);
        }
    };

    @Override
    public void requestInterstitial(Activity activity) {
        // In-flight guard. While a load is pending, further calls return at once; only onAdFailed
        // or onAdReady clears the flag.
        if (isRequestingInterstitial) {
            return;
        }
        this.activity = activity;
        isRequestingInterstitial = true;
        // Nulling the field first makes the null check below always pass, so each request builds a
        // fresh ad object from the reused builder.
        interstitial = null;
        isLoadedInterstitial = false;
        if (interstitialBuilder == null) {
            interstitialBuilder = new InterstitialAdParams.Builder(
                    readValueFromManifestToString(activity, "vivo_interstitial_id"));
        }

        if (interstitial == null) {
            interstitial = new VivoInterstitialAd(activity, interstitialBuilder.build(), interstitialListener);
        }
        interstitial.load();
        adsListener.onInterstitialRequest();
    }

    @Override
    protected boolean hasInterstitial(Activity activity) {
        // Returns true only for a loaded ad. Otherwise it starts a request, which the guard
        // ignores if one is pending, and returns false, so a failed show also starts loading.
        if (interstitial != null && isLoadedInterstitial) {
            return true;
        }
        requestInterstitial(activity);
        return false;
    }

    @Override
    public void showInterstitial(Activity activity) {
        if (hasInterstitial(activity)) {
            // isLoadedInterstitial stays true after showing until onAdClosed triggers the next
            // request, which resets it.
            interstitial.showAd();
        }
    }

    // 激励视频
    VideoAdListener videoAdListener = new VideoAdListener() {
        // The in-flight flag is cleared on load success and on every load failure, so
        // requestRewardVideo can run again.
        @Override
        public void onAdLoad(VideoAdResponse videoAdResponse) {
            log("激励加载成功" + videoAdResponse);
            mVideoAdResponse = videoAdResponse;
            isLoadedRewardVideo = true;
            isRequestingRewardVideo = false;
            adsListener.onRewardVideoLoaded();
        }

        @Override
        public void onAdFailed(String errorMsg) {
            log("激励加载失败" + errorMsg);
            isRequestingRewardVideo = false;
            adsListener.onRewardVideoLoadedFailed(errorMsg);
        }

        @Override
        public void onVideoStart() {
            log("激励开始播放");
            // Reported to the listener as the video opening.
            adsListener.onRewardVideoOpen();
        }

        @Override
        public void onVideoCompletion() {
            log("激励完成观看");
        }

        @Override
        public void onVideoError(String errorMsg) {
            log("激励播放错误");
            adsListener.onRewardVideoPlayFailed(errorMsg);
        }

        @Override
        public void onVideoClose(int type) {
            log("激励关闭");
            mVideoAdResponse = null;
            isLoadedRewardVideo = false;
            // Closing before the end is reported as an interrupt. Both close paths drop the
            // response, so the next hasRewardVideo starts a new load.
            adsListener.onRewardVideoInterrupt();
        }

        @Override
        public void onVideoCloseAfterComplete() {
            log("看完关闭");
            mVideoAdResponse = null;
            isLoadedRewardVideo = false;
            // Only a close after full completion is reported as the impression.
            adsListener.onRewardVideoImpression();
        }

        @Override
        public void onNetError(String errorMsg) {
            log("网络错误");
            isRequestingRewardVideo = false;
            // Network errors, request limits and frequency limits each clear the in-flight flag
            // and report a load failure with their own message.
            adsListener.onRewardVideoLoadedFailed("vivo网络错误");
        }

        @Override
        public void onRequestLimit() {
            log("激励请求收到限制");
            isRequestingRewardVideo = false;
            adsListener.onRewardVideoLoadedFailed("vivo请求限制");
        }

        @Override
        public void onFrequency() {
            isRequestingRewardVideo = false;
            adsListener.onRewardVideoLoadedFailed("vivo请求太频繁");
        }
    };

    @Override
    public void requestRewardVideo(Activity activity) {
        // Same in-flight guard as the interstitial: only the load and failure callbacks reset the
        // flag.
        if (isRequestingRewardVideo) {
            return;
        }
        isRequestingRewardVideo = true;
        isLoadedRewardVideo = false;
        mVideoAdResponse = null;
        if (videoBuilder == null) {
            videoBuilder = new VideoAdParams.Builder(readValueFromManifestToString(activity, "vivo_rewardVideo_id"));
        }
        // Unlike the interstitial, the video ad object is created once and reused for every later
        // load.
        if (vivoVideoAd == null) {
            vivoVideoAd = new VivoVideoAd(activity, videoBuilder.build(), videoAdListener);
        }
        vivoVideoAd.loadAd();
        adsListener.onRewardVideoRequest();
    }

    @Override
    public boolean hasRewardVideo(Activity activity) {
        // Returns true only while a response is held. Otherwise it requests a video and returns
        // false.
        if (mVideoAdResponse != null && isLoadedRewardVideo) {
            return true;
        }
        requestRewardVideo(activity);
        return false;
    }

    @Override
    public void showRewardVideo(Activity activity) {
        // Unlike showInterstitial, this starts no request when nothing is loaded; it simply does
        // nothing.
        if (mVideoAdResponse != null) {
            mVideoAdResponse.playVideoAD(activity);
        }
    }
}
