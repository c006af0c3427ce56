package com.example.sdklibrary.utils;

import android.content.Context;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;
import com.taldalia.ad.utils.StringUtils;

/**
 * Small helpers shared by the SDK screens.
 */
public class GeneralUtils {

    /**
     * 防止快速点击: the same 300 ms rule as the binding screen, sharing its clock.
     */
    public static boolean isFastClick() {
        return BindingSyAccountActivity.isFastClick();
    }

    /**
     * Hands a screen's result to LeLanSDK at once, so the login is stored before the screen goes
     * on: 4 login (LoginData), 21 registration (LoginData), 22 binding (BindingTypeBean), 16
     * payment (LeLanPayParams).
     */
    public static void sendMessageToCallback(int what, Object obj) {
        LeLanSDK.getInstance().onCallback(what, obj);
    }

    /**
     * The game's version name, or "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        return Util.getAndroidID(context);
    }

    /**
     * Quick-start account name: two letters and six digits.
     */
    public static String createAccountName() {
        return StringUtils.getRandomUserName();
    }

    /**
     * Quick-start password: eight letters or digits, which the login password rule accepts.
     */
    public static String createPassword() {
        return StringUtils.getStringRandom(8);
    }

    /**
     * True when the name is 2 or more Chinese characters (a middle dot allowed between parts).
     */
    public static boolean isChaineseName(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$") && name.length() >= 2;
    }
}
