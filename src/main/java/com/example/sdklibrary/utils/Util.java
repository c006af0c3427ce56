package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Context;

import com.example.sdklibrary.config.LeLanConfig;
import android.provider.Settings;
import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.taldalia.ad.utils.StringUtils;

import java.util.UUID;

/**
 * Device identifiers kept for the request parameters, and a few lookups.
 */
public class Util {

    /**
     * The device string (dev_str): made once with StringUtils.createIMEI and kept, so it stays
     * the same for this install.
     */
    public static String getImei(Context context) {
        String devStr = (String) SharedPreferencesUtils.getParam(context, "dev_str", "");
        if (TextUtils.isEmpty(devStr)) {
            devStr = StringUtils.createIMEI();
            SharedPreferencesUtils.setParam(context, "dev_str", devStr);
        }
        return devStr;
    }

    public static String getAndroidID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * A random uid made once and kept (request parameters, Adjust and AppsFlyer).
     */
    public static String getRandomUid(Context context) {
        String uid = (String) SharedPreferencesUtils.getParam(context, "random_uid", "");
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString();
            SharedPreferencesUtils.setParam(context, "random_uid", uid);
        }
        return uid;
    }

    /**
     * A string resource read by name; "" when there is none.
     */
    public static String getStringDataFromXML(Context context, String name) {
        int id = ResourceUtil.getStringId(context, name);
        return id == 0 ? "" : context.getString(id);
    }

    public static boolean hasNotchScreen(Activity activity) {
        return LiuHaiScreenUtils.deal(activity, false);
    }

    /**
     * A password changed on the account-center page replaces the saved one of the current account.
     */
    public static void changeSharePreferencesPassword(Activity activity, String newPassword) {
        UserUtils.getInstance().updateUserPassword(activity, LeLanSDK.getInstance().getLoginData().getData().getName(), newPassword);
    }

    // The ad module's ids (com.taldalia.ad.utils.HttpMap) are the SDK's compiled-in ones.
    public static String getChannelIdFromJSON(Context context) {
        return String.valueOf(LeLanConfig.channel_id);
    }

    public static String getProjectIdFromJSON(Context context) {
        return String.valueOf(LeLanConfig.project_id);
    }

    public static String getAppIdFromJSON(Context context) {
        return String.valueOf(LeLanConfig.app_id);
    }

    public static String getADExtensionFromJSON(Context context) {
        return String.valueOf(LeLanConfig.ad_channel_id);
    }
}
