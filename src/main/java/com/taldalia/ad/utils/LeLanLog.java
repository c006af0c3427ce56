/*
 * Static logging wrapper around android.util.Log. Each method writes only while the public
 * DEBUGModel flag is true, which it is by default, and error logs are prefixed with the SDK
 * version string.
 */
package com.taldalia.ad.utils;

import android.util.Log;

public class LeLanLog {
    public static LeLanLog instance;

    public static LeLanLog getInstance() {
        if (instance == null) {
            instance = new LeLanLog();
        }
        return instance;
    }

    public static final String LeLanSDK_Version = "3.1.1";
    //debug
    public static boolean DEBUGModel = true;

    public static String TAG = "LeLanSDK--";

    /**
     * This overload lets the caller choose the tag, while the others use the shared TAG.
     */
    public static void d(String tag, String str) {
        if (DEBUGModel) {
            Log.d(tag, str);
        }
    }

    public static void d(String str) {
        if (DEBUGModel) {
            Log.d(TAG, str);
        }
    }

    public static void i(String str) {
        if (DEBUGModel) {
            Log.i(TAG, str);
        }
    }

    /**
     * The version and the message run together as LeLanSDK_Version:3.1.1ErrorMessage:<str>, with
     * no space between them.
     */
    public static void e(String str) {
        if (DEBUGModel) {
            Log.e(TAG, "LeLanSDK_Version:" + LeLanSDK_Version+"ErrorMessage:"+str);
        }
    }

    public static void e(String tag, String str) {
        if (DEBUGModel) {
            Log.e(tag,  "LeLanSDK_Version:" + LeLanSDK_Version+"ErrorMessage:"+str);
        }
    }

    public static void w(String str) {
        if (DEBUGModel) {
            Log.w(TAG, str);
        }
    }

    final static int COUNTS = 5;
    final static long DURATION = 1000;
    long[] mHits = new long[COUNTS];

}
