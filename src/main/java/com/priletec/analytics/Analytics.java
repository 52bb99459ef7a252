/*
 * A single instance, created when the class loads, wraps one ThinkingAnalyticsSDK handle, which
 * init sets from MainActivity.onCreate. Each other method passes its JSON or id unchanged to the
 * matching SDK call.
 */
package com.priletec.analytics;

import android.content.Context;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONObject;

/**
 * Hands the script's analytics calls on to the ThinkingData SDK. init must run before any call.
 */
public class Analytics {
    private static Analytics sInstance = new Analytics();
    private ThinkingAnalyticsSDK thinkingData;

    public static Analytics instance() {
        return sInstance;
    }

    public void init(Context context, String appId, String serverUrl) {
        // A second init replaces the handle with the result of a new sharedInstance call.
        thinkingData = ThinkingAnalyticsSDK.sharedInstance(context, appId, serverUrl);
    }

    public void logThinkingDataEvent(String name, JSONObject data) {
        thinkingData.track(name, data);
    }

    public void setThinkingDataUserSuperProperty(JSONObject data) {
        thinkingData.setSuperProperties(data);
    }

    public void setThinkingDataUserID(String id) {
        thinkingData.login(id);
    }

    public void setThinkingDataUserProperty(JSONObject data) {
        thinkingData.user_set(data);
    }

    public void setThinkingDataUserOnce(JSONObject data) {
        thinkingData.user_setOnce(data);
    }
}
