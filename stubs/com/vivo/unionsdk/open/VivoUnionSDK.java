package com.vivo.unionsdk.open;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the vivo channel's billing service (not rebuilt here): every payment is answered
 * unpaid. Only a test's own call to setPaidForTest makes it pay.
 */
public class VivoUnionSDK {
    private static boolean paid;

    public static void setPaidForTest(boolean pay) {
        paid = pay;
    }

    public static boolean pay(Activity activity, String order) {
        Log.i("VivoUnionSDK", "pay " + order + (paid ? " paid" : " unpaid"));
        return paid;
    }
}
