/*
 * Gathers device and app identifiers behind one lazily created instance. Each method passes
 * straight through to the SDK's Util, SystemUtil or MobileInfoUtil helpers, or to the Context
 * itself. The three static methods need no instance.
 */
package com.fendavel.tools.utils;

import android.content.Context;

import com.example.sdklibrary.utils.MobileInfoUtil;
import com.example.sdklibrary.utils.SystemUtil;
import com.example.sdklibrary.utils.Util;

/**
 * Device and app data of ApplicationInformationUtils, from the SDK's own utilities.
 */
public class SyStemDataUtils {

    private static SyStemDataUtils instance;

    private SyStemDataUtils() {
    }

    /**
     * Created on first use with no locking, and the same object is returned afterwards.
     */
    public static SyStemDataUtils getInstance() {
        if (instance == null) {
            instance = new SyStemDataUtils();
        }
        return instance;
    }

    public String getAndroidID(Context context) {
        return Util.getAndroidID(context);
    }

    public String getAppName(Context context) {
        return SystemUtil.getAppName(context);
    }

    /**
     * The install's device string (dev_str), the one the server gave when it answered
     * AsynchronousOperationUtils.getDevStr.
     */
    public String getDevStr(Context context) {
        // Returns Util.getImei, the same call AsynchronousOperationUtils.getDevStr uses for the
        // devStr value it posts.
        return Util.getImei(context);
    }

    public String getMac(Context context) {
        return SystemUtil.getMac(context);
    }

    public String getSystemVersion() {
        return SystemUtil.getSystemVersion();
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Unlike getDevStr, this goes through MobileInfoUtil rather than Util.getImei.
     */
    public static String getIMEI(Context context) {
        return MobileInfoUtil.getIMEI(context);
    }

    public static String getDeviceBrand() {
        return SystemUtil.getDeviceBrand();
    }

    public static String getSystemModel() {
        return SystemUtil.getSystemModel();
    }
}
