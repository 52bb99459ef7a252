/*
 * Shared base for ad adapters: it keeps the listener given by setAdsListener and two request flags
 * for subclasses, and leaves every ad operation abstract. Splash and banner each come in two
 * forms: one takes a container view, and the other lets the adapter place the view by orientation
 * or at the top or bottom.
 */
package com.priletec.ads;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * An ad adapter over one channel's ad SDK. The app hands it the listener before initAds.
 */
public abstract class BaseAdapter {
    protected AdsListener adsListener;
    protected boolean isRequestingInterstitial;
    protected boolean isRequestingRewardVideo;

    public void setAdsListener(AdsListener listener) {
        adsListener = listener;
    }

    /**
     * The application meta-data value for the key as a String, or null when it is absent.
     */
    protected String readValueFromManifestToString(Activity activity, String key) {
        try {
            // GET_META_DATA is what makes ApplicationInfo fill metaData. Without any meta-data in
            // the manifest the bundle is null, and the next line turns that into a null result. A
            // manifest value written as 42 is stored as an Integer, so toString is what returns
            // "42".
            Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    protected abstract void log(Object message);

    public abstract void initAds(Activity activity, boolean isDebug);

    public abstract void requestSplash(Activity activity, int orientation);

    public abstract void requestSplash(Activity activity, ViewGroup splashContainer, int orientation);

    public abstract void showBanner(Activity activity, ViewGroup container);

    public abstract void showBanner(Activity activity, boolean top);

    public abstract void hideBanner();

    public abstract void requestInterstitial(Activity activity);

    protected abstract boolean hasInterstitial(Activity activity);

    public abstract void showInterstitial(Activity activity);

    public abstract void requestRewardVideo(Activity activity);

    public abstract boolean hasRewardVideo(Activity activity);

    public abstract void showRewardVideo(Activity activity);
}
