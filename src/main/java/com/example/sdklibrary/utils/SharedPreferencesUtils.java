package com.example.sdklibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The SDK's saved settings: single values, the saved-account list, the pay cache, and the account
 * list copy kept on external storage.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a Boolean as a boolean and anything else as text.
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            editor.putString(key, object == null ? null : String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * Reads a boolean when the default is a Boolean, otherwise text.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    public static void removeParam(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * False when the current account chose "don't show today" for the announcement today
     * (AnnouncementConfirmClick stores the day of month under the account id).
     */
    public static boolean isNoticeDay(Context context) {
        LoginData loginData = LeLanSDK.getInstance().getLoginData();
        String accountId = loginData == null || loginData.getData() == null ? "" : loginData.getData().getAccount_id();
        int day = context.getSharedPreferences("ANNOUNCEMENT_NOTICE", Context.MODE_PRIVATE).getInt(accountId, 0);
        return day != Calendar.getInstance().get(Calendar.DATE);
    }

    public static List<SelectPhone> getSelectBean(Context context, String key) {
        return new Gson().fromJson(getSp(context).getString(key, "[]"), new TypeToken<List<SelectPhone>>() {}.getType());
    }

    public static void putSelectBean(Context context, List<SelectPhone> list, String key) {
        getSp(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    public static List<LeLanPayParams> getPayBean(Context context, String key) {
        return new Gson().fromJson(getSp(context).getString(key, "[]"), new TypeToken<List<LeLanPayParams>>() {}.getType());
    }

    public static void putPayParams(Context context, List<LeLanPayParams> list, String key) {
        getSp(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    /**
     * Reads the account list copy from a file; an unreadable file gives an empty list.
     */
    public static List<SelectPhone> readbysd(File file) {
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            List<SelectPhone> list = new Gson().fromJson(json,
                    new TypeToken<List<SelectPhone>>() {}.getType());
            return list == null ? new ArrayList<SelectPhone>() : list;
        } catch (Exception e) {
            LeLanLog.e("readbysd " + e);
            return new ArrayList<>();
        }
    }

    public static void storetosd(File file, List<SelectPhone> list) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new Gson().toJson(list).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LeLanLog.e("storetosd " + e);
        }
    }
}
