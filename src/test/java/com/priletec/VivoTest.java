/*
 * Robolectric tests of the Vivo adapter through the vivo SDK classes on the test classpath. start
 * has the script listen before launching, so callbacks fired in onCreate are captured, then idles
 * the main looper once. That runs immediate posts but not the splash dismissal three seconds
 * later. Tests that check only what follows an action call ShadowLog.clear first, since script
 * reads back every logged message.
 */
package com.priletec;

import static android.os.Looper.getMainLooper;
import static com.alribex.IFSTest.script;
import static com.pelvenia.ball.blast.game.StartApp.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.alribex.IFS;
import com.pelvenia.ball.blast.game.MainActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VivoTest {
    private MainActivity activity;
    private Vivo vivo;

    /** Sets the app's meta-data before the adapter reads it. */
    private static void putMetaData(String key, String value) {
        Context app = RuntimeEnvironment.getApplication();
        // The value goes into the meta-data bundle of Robolectric's package info. Stored as a
        // String, it comes back unchanged from readValueFromManifestToString.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    private void start() {
        IFS.IFSListener();
        activity = launch();
        vivo = (Vivo) MainActivity.ads;
        shadowOf(getMainLooper()).idle();
    }

    private static void assertAds(String... callbacks) throws Exception {
        // Compares the whole ordered list, so a missing, extra or reordered callback fails.
        assertEquals(Arrays.asList(callbacks), script("ads"));
    }

    @Test
    public void startAsksForPermissionsAndInitialisesTheSdk() throws Exception {
        start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code must be 1024, and the three permissions must come in this order.
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                request.requestedPermissions);
        assertEquals("init 105733916", ShadowLog.getLogsForTag("VivoAdManager").get(0).msg);
        assertEquals("onInitSucceed", script("ads").get(0));
    }

    @Test
    public void splashIsDismissedAsImpression() throws Exception {
        start();
        assertEquals("present Ball Blast / Blast the balls!", ShadowLog.getLogsForTag("VivoSplashAd").get(0).msg);
        // Three seconds reach the dismissal, which is what yields onSplashImpression; no click
        // appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertAds("onInitSucceed", "onSplashRequest", "onSplashImpression");
    }

    @Test
    public void sandboxModeSkipsTheSplashAsFailed() throws Exception {
        // With sandbox_mode "1" there is no onSplashRequest, only onSplashFailed.
        putMetaData("sandbox_mode", "1");
        start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertAds("onInitSucceed", "onSplashFailed");
    }

    @Test
    public void bannerShowsAtTheTopAndHides() throws Exception {
        start();
        vivo.showBanner(activity, true);
        shadowOf(getMainLooper()).idle();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vivo.bannerContainer.getLayoutParams();
        assertEquals(Gravity.TOP, params.gravity);
        assertEquals(1, vivo.bannerContainer.getChildCount());
        // Both banner tests read index 3, so the banner's outcome is the fourth ads message after
        // start.
        assertEquals("onBannerImpression", script("ads").get(3));
        vivo.hideBanner();
        assertNull(vivo.bannerContainer.getParent());
        // A second hideBanner after the container is detached must not throw. Two bottom banners
        // in a row leave one child, not two.
        vivo.hideBanner();
        vivo.showBanner(activity, false);
        vivo.showBanner(activity, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, vivo.bannerContainer.getChildCount());
    }

    @Test
    public void bannerWithoutPositionIdFails() throws Exception {
        start();
        // The id is cleared after start, so it is read when the banner is shown; the empty id
        // gives no view and onBannerLoadedFailed.
        putMetaData("vivo_banner_id", "");
        vivo.showBanner(activity, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, vivo.bannerContainer.getChildCount());
        assertEquals("onBannerLoadedFailed", script("ads").get(3));
    }

    @Test
    public void interstitialShowsOnlyLoadedAdAndPreloadsAfterClose() throws Exception {
        start();
        ShadowLog.clear();
        // Trace: with nothing loaded, the first show only requests and loads. The second shows the
        // loaded ad, and on close the adapter requests and loads the next one.
        vivo.showInterstitial(activity);
        shadowOf(getMainLooper()).idle();
        assertAds("onInterstitialRequest", "onInterstitialLoaded");
        vivo.showInterstitial(activity);
        shadowOf(getMainLooper()).idle();
        assertAds("onInterstitialRequest", "onInterstitialLoaded", "onInterstitialClose",
                "onInterstitialRequest", "onInterstitialLoaded");
    }

    @Test
    public void rewardVideoRewardsOnlyAFullWatch() throws Exception {
        start();
        ShadowLog.clear();
        // The first hasRewardVideo is false but starts a request, so after idling it is true.
        // Showing consumes the ad, and no new request follows.
        assertFalse(vivo.hasRewardVideo(activity));
        shadowOf(getMainLooper()).idle();
        assertTrue(vivo.hasRewardVideo(activity));
        vivo.showRewardVideo(activity);
        shadowOf(getMainLooper()).idle();
        assertAds("onRewardVideoRequest", "onRewardVideoLoaded", "onRewardVideoOpen", "onRewardVideoImpression");
        assertFalse(vivo.hasRewardVideo(activity));
        ShadowLog.clear();
        // Calling the listener directly: a start closed with type 0 before completion gives
        // onRewardVideoInterrupt and no onRewardVideoImpression.
        vivo.videoAdListener.onVideoStart();
        vivo.videoAdListener.onVideoClose(0);
        assertAds("onRewardVideoOpen", "onRewardVideoInterrupt");
    }

    @Test
    public void rewardVideoCanBeRequestedAgainAfterANetworkErrorLimitOrFrequencyError() throws Exception {
        start();
        ShadowLog.clear();
        // There is no looper idling between calls, so each failure callback is what lets the next
        // request through; all four requests are reported.
        vivo.requestRewardVideo(activity);
        vivo.videoAdListener.onNetError("timeout");
        vivo.requestRewardVideo(activity);
        vivo.videoAdListener.onRequestLimit();
        vivo.requestRewardVideo(activity);
        vivo.videoAdListener.onFrequency();
        vivo.requestRewardVideo(activity);
        assertEquals(4, Collections.frequency(script("ads"), "onRewardVideoRequest"));
    }
}
