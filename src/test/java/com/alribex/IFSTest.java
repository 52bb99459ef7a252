/*
 * Robolectric tests of the IFS bridge, driven through doCall, doLog, openUrl and doPay. What
 * reaches the script is read back from Robolectric's log: each message is a line tagged
 * ExportJavaFunction holding "IFSListener " and a JSON object, which script parses and filters by
 * type. Each test clears the static listener flag and launches MainActivity. Most tests then idle
 * the main looper before checking, so that work the bridge posts there has run.
 */
package com.alribex;

import static android.os.Looper.getMainLooper;
import static com.pelvenia.ball.blast.game.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.pelvenia.ball.blast.game.MainActivity;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IFSTest {
    private MainActivity activity;

    /** The data of each message of this type that reached the script. */
    public static List<String> script(String type) throws JSONException {
        List<String> data = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExportJavaFunction")) {
            // The prefix is 12 characters, "IFSListener " with its space, and is cut off by length
            // before parsing. Results keep log order, so index 0 is the earliest message.
            JSONObject message = new JSONObject(item.msg.substring("IFSListener ".length()));
            if (message.getString("type").equals(type)) {
                data.add(message.getString("data"));
            }
        }
        return data;
    }

    /**
     * Joins every message under the tag with newlines, so tests can search the whole output with
     * contains or startsWith.
     */
    private static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Before
    public void start() {
        // The flag is static and outlives a test, so it is cleared before each launch; tests that
        // need the script listening call IFS.IFSListener themselves.
        IFS.isAddListener = false;
        activity = launch();
    }

    @Test
    public void configGoesOutOnListenAndEarlierMessagesAreDropped() throws Exception {
        // Nothing is logged for the ad callbacks sent during launch, because no listener was set
        // yet.
        assertTrue(ShadowLog.getLogsForTag("ExportJavaFunction").isEmpty());
        IFS.IFSListener();
        JSONObject config = new JSONObject(script("config").get(0));
        assertEquals("vivo", config.getString("channel"));
        assertEquals("1", config.getString("shake"));
        // There is exactly one message in total: the config, with nothing from before IFSListener
        // replayed.
        assertEquals(1, ShadowLog.getLogsForTag("ExportJavaFunction").size());
    }

    @Test
    public void shakeVibratesForTheGivenTime() {
        IFS.doCall("{\"type\":\"shake\",\"data\":\"150\"}");
        shadowOf(getMainLooper()).idle();
        assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void shakeTakesADecimalDurationAndIgnoresAnEmptyOne() {
        // The duration 80.5 is cut to 80 milliseconds, and the empty duration starts no vibration,
        // so 80 is still the last one the vibrator saw.
        IFS.doCall("{\"type\":\"shake\",\"data\":\"80.5\"}");
        IFS.doCall("{\"type\":\"shake\",\"data\":\"\"}");
        shadowOf(getMainLooper()).idle();
        assertEquals(80, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void tipButtonRelaunchesTheLaunchActivity() {
        IFS.doCall("{\"type\":\"showtip\",\"data\":\"Out of gems\"}");
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Message", shadowOf(dialog).getTitle().toString());
        assertEquals("Out of gems", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void analyticsCallsReachTheSdk() {
        // Trace: setSP makes vip a super property and login sets the account id, so the tracked
        // event holds vip, then level 3, then the account id. user_set stores gems 5, and
        // user_setOnce keeps that 5 over its 9 and adds only first_day. Each call carries a key,
        // empty where unused, because a message without one is dropped.
        IFS.doLog("{\"type\":\"setSP\",\"key\":\"\",\"data\":{\"vip\":true}}");
        IFS.doLog("{\"type\":\"login\",\"key\":\"\",\"data\":\"player7\"}");
        IFS.doLog("{\"type\":\"track\",\"key\":\"level_end\",\"data\":{\"level\":3}}");
        IFS.doLog("{\"type\":\"user_set\",\"key\":\"\",\"data\":{\"gems\":5}}");
        IFS.doLog("{\"type\":\"user_setOnce\",\"key\":\"\",\"data\":{\"gems\":9,\"first_day\":1}}");
        shadowOf(getMainLooper()).idle();
        String log = log("ThinkingAnalyticsSDK");
        assertTrue(log, log.contains("track level_end {\"vip\":true,\"level\":3,\"#account_id\":\"player7\"}"));
        assertTrue(log, log.contains("user_setOnce {\"gems\":5,\"first_day\":1}"));
    }

    @Test
    public void logWithoutKeyIsDropped() {
        // Login does not use its key, yet without one the whole message is dropped.
        IFS.doLog("{\"type\":\"login\",\"data\":\"player8\"}");
        shadowOf(getMainLooper()).idle();
        assertTrue(log("ThinkingAnalyticsSDK").indexOf("login") < 0);
    }

    @Test
    public void firebaseEventIsLogged() {
        // The key becomes the Firebase event name.
        IFS.doLog("{\"type\":\"firebase\",\"key\":\"level_up\"}");
        shadowOf(getMainLooper()).idle();
        assertTrue(log("FirebaseAnalytics").startsWith("logEvent level_up"));
    }

    @Test
    public void scoreOpensTheStoreListing() {
        IFS.openUrl("{\"type\":\"score\"}");
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getDataString().endsWith("?id=com.pelvenia.ball.blast.game2.vivo"));
    }

    @Test
    public void payLinkOpens() {
        IFS.openUrl("{\"type\":\"pay\",\"data\":\"https://pay.test/order/42\"}");
        shadowOf(getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://pay.test/order/42", view.getDataString());
    }

    @Test
    public void payTellsTheScriptTheOutcome() throws Exception {
        IFS.IFSListener();
        // The first purchase runs while the test flag is unset and reports paid false. The flag is
        // set only for the second purchase and reset in finally, so later tests start unpaid. Each
        // result echoes the product id as data.
        IFS.doPay("{\"type\":\"pay\",\"data\":\"gem_pack\"}");
        shadowOf(getMainLooper()).idle();
        VivoUnionSDK.setPaidForTest(true);
        try {
            IFS.doPay("{\"type\":\"pay\",\"data\":\"gem_pack\"}");
            shadowOf(getMainLooper()).idle();
        } finally {
            VivoUnionSDK.setPaidForTest(false);
        }
        assertEquals("{\"data\":\"gem_pack\",\"paid\":false}", script("pay").get(0));
        assertEquals("{\"data\":\"gem_pack\",\"paid\":true}", script("pay").get(1));
    }
}
