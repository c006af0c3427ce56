/*
 * Wraps android.util.Log so that every call is dropped unless the static DEBUGModel flag is true;
 * the error overloads prefix the message with the SDK version string, while info, warn and debug
 * text passes through unchanged.
 */
package com.example.sdklibrary.utils.log;

import android.util.Log;

public class LeLanLog {
    public static final String LeLanSDK_Version = "V4.4.0";
    /**
     * Public and mutable, and the one-argument overloads read it on each call, so reassigning it
     * retags every later message.
     */
    public static String    TAG   =  "LeLanSDK--";
    /**
     * Set to false to silence all output from this class.
     */
    public static boolean   DEBUGModel = true;

    public   static void e(String msg){
        if (DEBUGModel){
            // No separator is added, so e("boom") logs "LeLanSDK_Version:V4.4.0ErrorMessage:boom".
            Log.e(TAG, "LeLanSDK_Version:"+LeLanSDK_Version+ "ErrorMessage:"+ msg);
        }
    }

    public static void e(String tag,String msg){
        if (DEBUGModel){
            Log.e(tag, "LeLanSDK_Version:"+LeLanSDK_Version+ "ErrorMessage:"+msg);
        }
    }

    public static void i(String info){
        if (DEBUGModel){
            Log.i(TAG, info);
        }
    }

    public static void i(String tag,String info){
        if (DEBUGModel){
            Log.i(tag, info);
        }
    }

    public static void w(String warn){
        if (DEBUGModel){
            Log.w(TAG, warn);
        }
    }

    public static void d(String debug){
        if (DEBUGModel){
            Log.d(TAG, debug);
        }
    }

    public static void d(String tag,String debug){
        if (DEBUGModel){
            Log.d(tag, debug);
        }
    }

}
