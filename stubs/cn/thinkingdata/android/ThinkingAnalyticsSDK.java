package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ThinkingData analytics SDK (not served by Maven Central). It keeps the super
 * properties, the login id and the user properties, puts the first two on each tracked event and
 * logs each call with what it now holds. Nothing goes over the network.
 */
public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private static ThinkingAnalyticsSDK sInstance;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject userProperties = new JSONObject();
    private String accountId;

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        if (sInstance == null) {
            sInstance = new ThinkingAnalyticsSDK();
            Log.i(TAG, "sharedInstance " + appId + " " + serverUrl);
        }
        return sInstance;
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        merge(superProperties, event, true);
        merge(properties, event, true);
        try {
            event.put("#account_id", accountId);
        } catch (JSONException e) {
        }
        Log.i(TAG, "track " + eventName + " " + event);
    }

    public void setSuperProperties(JSONObject properties) {
        merge(properties, superProperties, true);
        Log.i(TAG, "setSuperProperties " + superProperties);
    }

    public void login(String id) {
        accountId = id;
        Log.i(TAG, "login " + accountId);
    }

    public void user_set(JSONObject properties) {
        merge(properties, userProperties, true);
        Log.i(TAG, "user_set " + userProperties);
    }

    /** Sets only the properties that have no value yet. */
    public void user_setOnce(JSONObject properties) {
        merge(properties, userProperties, false);
        Log.i(TAG, "user_setOnce " + userProperties);
    }

    private static void merge(JSONObject from, JSONObject to, boolean overwrite) {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (overwrite || !to.has(key)) {
                try {
                    to.put(key, from.get(key));
                } catch (JSONException e) {
                }
            }
        }
    }
}
