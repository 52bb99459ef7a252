package com.vivo.mobilead.manager;

import android.app.Application;
import android.util.Log;

/** Stand-in for the vivo ad SDK (not served; the ad service is not rebuilt here): init logs the app id. */
public class VivoAdManager {
    private static VivoAdManager sInstance = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return sInstance;
    }

    public void init(Application application, String appId) {
        Log.i("VivoAdManager", "init " + appId);
    }
}
