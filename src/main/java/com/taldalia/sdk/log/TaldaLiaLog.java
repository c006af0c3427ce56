package com.taldalia.sdk.log;

import android.util.Log;

/**
 * Static log wrappers of the TaldaLia framework, with the tag "TaldaLiaSDK". They print only while
 * DEBUGModel is true.
 */
public class TaldaLiaLog {

    public static boolean DEBUGModel = true;

    public static String TAG = "TaldaLiaSDK";

    public static void d(String str) {
        if (DEBUGModel) {
            Log.d(TAG, str);
        }
    }

    public static void e(String str) {
        if (DEBUGModel) {
            Log.e(TAG, str);
        }
    }

    public static void w(String str) {
        if (DEBUGModel) {
            Log.w(TAG, str);
        }
    }
}
