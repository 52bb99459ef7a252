/*
 * Bridges a script layer and Android. The script calls the public static entry points doCall,
 * doLog, openUrl and doPay, and each one posts its JSON string to the main thread. The matching
 * deal method parses the string as {"type":...,"data":...} and runs the request as a vibration, a
 * dialog, an analytics event, a store or URL intent, or a payment. Replies go back through
 * sendTolaya, and they are delivered only after the script has registered through IFSListener.
 * init must have stored the activity before any request arrives, because every handler reads
 * sActivity.
 */
package com.alribex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.priletec.analytics.Analytics;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Locale;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class IFS {
    /**
     * Used only by the log line in the pay branch of dealopenUrl.
     */
    private static String TAG = "InterFaceServer";
    /**
     * Written by init and read by every handler. Only getAppMetaData checks it for null, so a
     * request that arrives before init fails inside its handler.
     */
    public static Activity sActivity;

    /**
     * Stays false until IFSListener runs. Until then sendMessageTolaya drops every message without
     * queueing it.
     */
    static boolean isAddListener;

    /**
     * Bound to the main looper, so work posted from the script's thread runs on the UI thread.
     * Dialogs, intents and vibration are all issued there.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static IFS sInstance = new IFS();
    public static IFS getInstance() {
        return sInstance;
    }

    /**
     * The flag is set before showConfig runs, so the config message sent right after registration
     * is actually delivered.
     */
    public static void IFSListener(){
        isAddListener = true;
        showConfig();
    }
    static void sendMessageTolaya(String msg){
        if(isAddListener){
            try{
                // Calls the script-side function named "IFSListener". Any exception is swallowed,
                // and that message is lost.
                ExportJavaFunction.CallBackToJS(IFS.class, "IFSListener", msg);
            }
            catch (Exception e){

            }
        }
    }
    /**
     * The payload is stored as a string. For example, sendTolaya("pay", "{\"paid\":true}") sends
     * {"type":"pay","data":"{\"paid\":true}"}, so the script must parse data a second time.
     */
    public static void sendTolaya(String type,String msg){

        try{
            JSONObject json = new JSONObject();
            json.put("type",type);
            json.put("data",msg);
            sendMessageTolaya(json.toString());
        }
        catch (Exception e){

        }
    }
    public static void doCall(final String msg) {
        // Each entry point returns at once. Requests run later on the main thread, in the order
        // they were posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                IFS.dealCall(msg);
            }
        });
    }
    public static void doLog(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                IFS.dealLog(msg);
            }
        });
    }
    public static void openUrl(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                IFS.dealopenUrl(msg);
            }
        });
    }
    public static void doPay(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                IFS.getInstance().dealpay(msg);
            }
        });
    }


    public void init(Activity activity) {
        // This is an instance method, but it writes the static field, so the last activity passed
        // in is the one every handler uses.
        sActivity   = activity;
    }
    private static void showConfig(){
        // Only lan, shake and channel carry real values. If the CHANNEL meta-data is absent,
        // getAppMetaData returns null, and Android's JSONObject.put drops the channel key instead
        // of storing a null.
        JSONObject json = new JSONObject();
        try {
            json.put("lan",getLanguage());
            json.put("ver","");
            json.put("package","");
            json.put("phone","");
            json.put("shake","1");
            json.put("channel",getAppMetaData("CHANNEL"));
            json.put("tt1","");
            json.put("tt2","");
            json.put("tt3","");
        }catch (JSONException e){

        }
        sendTolaya("config",json.toString());
    }
    private static void dealLog(String param){

        try{
            JSONObject json = new JSONObject(param);
            String type     = json.getString("type");
            // "key" is read for every type, even types that never use it. If it is missing,
            // getString throws, the catch swallows the exception and nothing is logged.
            String name     = json.getString("key");
            if(type.equals("track")){
                JSONObject data = json.getJSONObject("data");
                Analytics.instance().logThinkingDataEvent(name,data);
            }

            else if(type.equals("setSP")){
                JSONObject data = json.getJSONObject("data");
                Analytics.instance().setThinkingDataUserSuperProperty(data);
            }

            else if(type.equals("login")){
                // For login, data is read as a plain string rather than an object.
                String value = json.getString("data");
                Analytics.instance().setThinkingDataUserID(value);
            }

            else if(type.equals("user_set")){
                JSONObject data = json.getJSONObject("data");
                Analytics.instance().setThinkingDataUserProperty(data);
            }

            else if(type.equals("user_setOnce")){
                JSONObject data = json.getJSONObject("data");
                Analytics.instance().setThinkingDataUserOnce(data);
            }

            else if(type.equals("firebase")){
                // The event carries only its name; no parameters are passed.
                logFirebaseEvent(name);
            }



        }
        catch (Exception e){

        }

    }
    /**
     * If parsing fails, type stays "" and no branch runs. For "shake", data is a duration in
     * milliseconds, cut to whole milliseconds; a duration that is no number is ignored.
     */
    private static void dealCall(String param){
        String data     = "";
        String type     = "";

        try{
            JSONObject json = new JSONObject(param);
            type        = json.getString("type");
            // type is assigned before data is read. If only "data" is missing, type keeps its
            // value and data stays "". showtip then shows an empty message, and shake fails to
            // parse "" and does nothing.
            data        = json.getString("data");
        }
        catch (Exception e){

        }


        if(type.equals("shake")){
            try{
                // Fills the shared one-element array, so vibrate takes the single-duration path.
                shake[0] = (long) Double.parseDouble(data);
                vibrate(shake,-1);
            }catch (NumberFormatException e){

            }
        }
        else if(type.equals("showtip")){
            showTip(data);
        }
    }


    /**
     * One buffer shared by every shake request. All requests run on the main thread, so they never
     * overlap.
     */
    private static long[] shake          = new long[1];

    private static void vibrate(long[] pattern,int repeat){
        Vibrator vibrator= (Vibrator)sActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // A one-element pattern becomes a one-shot duration; a longer one is passed as a pattern
        // with the given repeat index. Here repeat is -1, meaning no repeat.
        if(pattern.length == 1){
            try{
                vibrator.vibrate(pattern[0]);
            }catch (Exception e){

            }

        }else{
            vibrator.vibrate(pattern,repeat);
        }
    }



    /**
     * Asks the package manager for this app's own package name. Any failure yields "".
     */
    private static String getPackageName(){
        try{
            return sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(),0).packageName;
        }catch (Exception e){
            return "";
        }
    }

    private static void dealopenUrl(String param){
        String data     = "";
        String type     = "";

        try{
            JSONObject json = new JSONObject(param);
            type        = json.getString("type");
            data        = json.getString("data");
        }
        catch (Exception e){

        }


        if(type.equals("score")){
            // For a package "a.b", the resulting URI ends in details?id=a.b.
            Uri uri     = Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName());
            try{
                Intent it   = new Intent(Intent.ACTION_VIEW, uri);
                // Pins the intent to the store app. If that app cannot take it, startActivity
                // throws, and the catch retries the same URI without a package so any viewer can
                // open it.
                it.setPackage("com.android.vending");
                sActivity.startActivity(it);
            }catch (Exception e){
                Intent it   = new Intent(Intent.ACTION_VIEW, uri);
                sActivity.startActivity(it);
            }

        }else if(type.equals("pay")){
            Log.i(TAG,"openUrl >>>>>>>>>>>> " + data);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // data is opened as a URI as given. Unlike the score branch, there is no catch here
            // around startActivity.
            intent.setData(Uri.parse(data));
            sActivity.startActivity(intent);
            return;
        }
    }

    private static void showTip(String str){
        AlertDialog.Builder builder = new AlertDialog.Builder(sActivity);
        builder.setTitle("Message");
        builder.setMessage(str);
        // The button relaunches the app through its own launch intent. FLAG_ACTIVITY_CLEAR_TOP
        // clears any activities stacked above that target in the task.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = sActivity.getPackageManager().getLaunchIntentForPackage(getPackageName( ));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sActivity.startActivity(intent);
            }
        });
        builder.show();
    }
    private static String getLanguage(){
        // Returned unchanged if anything below throws.
        String language = "en-en";
        try{
            Locale locale  ;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            // On API 24 and above, this uses the first locale in the user's list; earlier, the
            // default Locale. For example, it gives "zh-CN", or "en-" when the country is empty.
            language = locale.getLanguage()+"-"+locale.getCountry();
        }
        catch (Exception e){

        }
        return language;
    }

    public static String getAppMetaData(String metaKey) {
        // Returns "" when no activity is set or on any exception. It returns null when the key is
        // absent or its value is not a string, because Bundle.getString returns null in those
        // cases.
        if (sActivity == null) {
            return "";
        }
        String metaData = "";
        try {
            PackageManager packageManager = sActivity.getApplicationContext().getPackageManager();
            if (null != packageManager) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(sActivity.getPackageName(), PackageManager.GET_META_DATA);
                if (null != applicationInfo) {
                    if (null != applicationInfo.metaData) {
                        metaData = applicationInfo.metaData.getString(metaKey);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }
    public static void logFirebaseEvent(String eventName){
        // The event is logged with a null parameter bundle, i.e. with its name only.
        FirebaseAnalytics.getInstance(sActivity).logEvent(eventName, null);
    }

    /**
     * Asks the channel's billing service to pay for the request's data and tells the script
     * {"type":"pay","data":"{\"data\":...,\"paid\":true|false}"}.
     */
    private void dealpay(String param){
        String data     = "";
        try{
            // If parsing fails, "" is still passed to the pay call below.
            data        = new JSONObject(param).getString("data");
        }
        catch (Exception e){

        }
        JSONObject json = new JSONObject();
        try {
            json.put("data",data);
            json.put("paid",VivoUnionSDK.pay(sActivity,data));
        }catch (JSONException e){

        }
        sendTolaya("pay",json.toString());
    }
}
