/*
 * Assembles the flat string map of device, network and app identifiers sent with reported game
 * data, through one lazily created shared instance. Each call copies the caller's entries first
 * and then writes the fixed keys, so a caller key with one of those names is overwritten by the
 * collected value. Every value is fetched fresh from the helper utilities on each call, and
 * nothing is cached here.
 */
package com.taldalia.ad.utils;

import android.content.Context;
import android.text.TextUtils;

import com.example.sdklibrary.utils.CheckEmulatorUtils;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.IPUtils;
import com.example.sdklibrary.utils.MobileInfoUtil;
import com.example.sdklibrary.utils.NetAssistUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.SystemUtil;
import com.example.sdklibrary.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class HttpMap {

    private static HttpMap httpMap;

    public static HttpMap getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each creating one.
        if (httpMap == null) {
            synchronized (Util.class) {
                if (httpMap == null) {
                    httpMap = new HttpMap();
                }
            }
        }
        return httpMap;
    }

    private HttpMap() {
    }

    /**
     * 生成上报用的游戏数据参数Map
     *
     * @param context
     * @param paramMap
     */
    public Map<String, String> getGameDataHashMap(Context context, Map<String, String> paramMap) {
        Map<String, String> map = new HashMap();
        String imei = "";
        // A null paramMap is allowed and gives a map holding only the collected fields.
        if (paramMap != null) {
            map.putAll(paramMap);
        }
        // 全局参数
        map.put("ad_channel_id", "0");
        // 上报ip地址
        map.put("ip", IPUtils.getIPAddress(context));
        map.put("app_type", "1");
        map.put("uid", Util.getRandomUid(context));
        // mac地址
        map.put("mac", SystemUtil.getMac(context));
        // 如果IMEI获取为空，则上报空字符串
        if (TextUtils.isEmpty(MobileInfoUtil.getIMEI(context))) {
            imei = "";
        } else {
            imei = MobileInfoUtil.getIMEI(context);
        }
        map.put("imei", imei);
        map.put("android_id", Util.getAndroidID(context));
        // The advertising ID comes from shared preferences, and String.valueOf turns the saved
        // value into text, giving an empty string when nothing is stored.
        map.put("gps_adid", String.valueOf(SharedPreferencesUtils.getParam(context, "sy_google_gaid", "")));
        map.put("network", NetAssistUtil.getNetworkType(context) + "");
        // 请求参数
        map.put("user_agent", SystemUtil.getUserAgent());
        // 操作系统版本，如：7.1.1
        map.put("os_ver", SystemUtil.getSystemVersion());
        // 机型 如 Note5、I5S等
        map.put("model", SystemUtil.getSystemModel());
        // 手机品牌 如 Letv,samsung
        map.put("manufacturer", SystemUtil.getDeviceBrand());
        // 设备类型（手机，模拟器，平板）
        map.put("device_type", CheckEmulatorUtils.isEmulator(context) ? "simulator" : (SystemUtil.isPad(context) ? "tablet" : "phone"));
        // 网络类型
        map.put("network_type", NetAssistUtil.getNetworkTypeStr(context));
        map.put("mcc", SystemUtil.getMcc(context));
        map.put("mnc", SystemUtil.getMnc(context));
        map.put("dev_str", Util.getImei(context));
        map.put("sdk_ver", "2.3.5");
        map.put("game_ver", GeneralUtils.getAppVersionName(context));
        map.put("language", SystemUtil.getSystemLanguage());
        map.put("channel_id", Util.getChannelIdFromJSON(context));
        map.put("project_id", Util.getProjectIdFromJSON(context));
        map.put("app_id", Util.getAppIdFromJSON(context));
        map.put("ad_extention", Util.getADExtensionFromJSON(context));
        return map;
    }
}
