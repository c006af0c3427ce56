/*
 * Builds the parameter maps sent to the server: device, install and app fields taken from
 * LeLanSDK's context and common parameter, plus a timestamp and a sign for signed requests.
 * buildSignedParams copies the caller's map, overwrites it with the common fields, computes the
 * signature over everything and adds sign last; ApiPoster hands the result straight to HttpPoster.
 * buildCommonParams fills the same device fields but leaves out ts, os_type, os_language and sign,
 * sends app_type 3 instead of 1, and takes game_ver from GeneralUtils. Both methods dereference
 * LeLanSDK's common parameter directly, so it must be set before either is called.
 */
package api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.CheckEmulatorUtils;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.IPUtils;
import com.example.sdklibrary.utils.MobileInfoUtil;
import com.example.sdklibrary.utils.NativeUtils;
import com.example.sdklibrary.utils.NetAssistUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.SystemUtil;
import com.example.sdklibrary.utils.Util;
import com.taldalia.sdk.utils.URLSortAndEncode;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数生成器
 */
public final class ParamBuilder {

    public static ParamBuilder instance;

    public ParamBuilder() {
    }

    /**
     * Lazy singleton with a second null check inside the lock, so concurrent first calls still
     * create one instance. The build methods are static, so calling them through the instance or
     * through the class gives the same result.
     */
    public static ParamBuilder getInstance() {
        if (instance == null) {
            synchronized (ParamBuilder.class) {
                if (instance == null) {
                    instance = new ParamBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a fresh map on each call. Values missing from SharedPreferences fall back to the
     * given default before String.valueOf turns them into strings.
     */
    public static HashMap buildCommonParams() {
        CommonParameter commonParam = LeLanSDK.getInstance().getCommonParameter();
        HashMap map = new HashMap();
        map.put("ad_channel_id", "0");
        // An empty or null channel id falls back to LeLanConfig.channel_id, made a string by
        // concatenation; for example, a config value of 12 gives "12".
        map.put("channel_id", TextUtils.isEmpty(commonParam.getChannel_id()) ? LeLanConfig.channel_id+"" : commonParam.getChannel_id());
        map.put("click_date", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "click_date", "")));
        map.put("install_date", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "install_date", "")));
        map.put("ip", IPUtils.getIPAddress(LeLanSDK.getInstance().getContext()));
        map.put("app_type", "3");
        map.put("uid", Util.getRandomUid(LeLanSDK.getInstance().getContext()));
        map.put("mac", SystemUtil.getMac(LeLanSDK.getInstance().getContext()));
        // TextUtils.isEmpty is true for null, so a missing IMEI is sent as an empty string instead
        // of null, which HttpPoster.buildQueryString would drop.
        map.put("imei", TextUtils.isEmpty(MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext())) ? "" : MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext()));
        map.put("android_id", Util.getAndroidID(LeLanSDK.getInstance().getContext()));
        map.put("gps_adid", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_gaid", "")));
        map.put("referrer", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_referrer", "")));
        map.put("network", NetAssistUtil.getNetworkType(LeLanSDK.getInstance().getContext()) + "");
        map.put("user_agent", SystemUtil.getUserAgent());
        map.put("os_ver", SystemUtil.getSystemVersion());
        map.put("model", SystemUtil.getSystemModel());
        map.put("manufacturer", SystemUtil.getDeviceBrand());
        // Emulator detection wins over tablet detection: an emulator with a tablet-sized screen is
        // still reported as simulator.
        map.put("device_type", CheckEmulatorUtils.isEmulator(LeLanSDK.getInstance().getContext()) ? "simulator" :
                SystemUtil.isPad(LeLanSDK.getInstance().getContext()) ? "tablet" : "phone");
        map.put("network_type", NetAssistUtil.getNetworkTypeStr(LeLanSDK.getInstance().getContext()));
        map.put("mcc", SystemUtil.getMcc(LeLanSDK.getInstance().getContext()));
        map.put("mnc", SystemUtil.getMnc(LeLanSDK.getInstance().getContext()));
        map.put("project_id", commonParam.getProjectId());
        map.put("app_id", commonParam.getAppId());
        map.put("dev_str", Util.getImei(LeLanSDK.getInstance().getContext()));
        map.put("sdk_ver", commonParam.getSdkVer());
        map.put("game_ver", GeneralUtils.getAppVersionName(LeLanSDK.getInstance().getContext()));
        map.put("language", SystemUtil.getLocalLanguageAdaptServerType(LeLanSDK.getInstance().getContext()));
        return map;
    }

    public static HashMap buildSignedParams(Map data) {
        CommonParameter commonParam = LeLanSDK.getInstance().getCommonParameter();
        HashMap params = new HashMap();
        if (data != null) {
            // Caller values go in first, so any caller key that matches a common field, such as
            // channel_id, is overwritten below. Only keys this builder does not set survive as
            // given.
            params.putAll(data);
        }
        params.put("ad_channel_id", "0");
        params.put("channel_id", TextUtils.isEmpty(commonParam.getChannel_id()) ? LeLanConfig.channel_id+"" : commonParam.getChannel_id());
        params.put("click_date", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "click_date", "")));
        params.put("install_date", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "install_date", "")));
        params.put("ip", IPUtils.getIPAddress(LeLanSDK.getInstance().getContext()));
        params.put("app_type", "1");
        params.put("uid", Util.getRandomUid(LeLanSDK.getInstance().getContext()));
        params.put("mac", SystemUtil.getMac(LeLanSDK.getInstance().getContext()));
        params.put("imei", TextUtils.isEmpty(MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext()))
                ? "" : MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext()));
        params.put("android_id", Util.getAndroidID(LeLanSDK.getInstance().getContext()));
        params.put("gps_adid", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_gaid", "")));
        params.put("referrer", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_referrer", "")));
        params.put("network", NetAssistUtil.getNetworkType(LeLanSDK.getInstance().getContext()) + "");
        params.put("user_agent", SystemUtil.getUserAgent());
        params.put("os_type", "1");
        params.put("os_ver", SystemUtil.getSystemVersion());
        params.put("model", SystemUtil.getSystemModel());
        params.put("manufacturer", SystemUtil.getDeviceBrand());
        params.put("device_type", CheckEmulatorUtils.isEmulator(LeLanSDK.getInstance().getContext()) ? "simulator" :
                SystemUtil.isPad(LeLanSDK.getInstance().getContext()) ? "tablet" : "phone");
        params.put("network_type", NetAssistUtil.getNetworkTypeStr(LeLanSDK.getInstance().getContext()));
        params.put("mcc", SystemUtil.getMcc(LeLanSDK.getInstance().getContext()));
        params.put("mnc", SystemUtil.getMnc(LeLanSDK.getInstance().getContext()));
        params.put("project_id", commonParam.getProjectId());
        params.put("app_id", commonParam.getAppId());
        params.put("dev_str", Util.getImei(LeLanSDK.getInstance().getContext()));
        params.put("sdk_ver", commonParam.getSdkVer());
        // Whole seconds, truncated: 12345678 ms gives "12345".
        params.put("ts", System.currentTimeMillis() / 1000 + "");
        params.put("language", SystemUtil.getLocalLanguageAdaptServerType(LeLanSDK.getInstance().getContext()));
        params.put("os_language", SystemUtil.getLocalLanguageAdaptServerType(LeLanSDK.getInstance().getContext()));
        // game_ver stays empty when there is no context or the package lookup fails. It is read
        // here from PackageManager directly.
        String versionName = "";
        Context mContext = LeLanSDK.getInstance().getContext();
        if (mContext != null) {
            PackageManager pckMan = mContext.getPackageManager();
            try {
                PackageInfo packageInfo = pckMan.getPackageInfo(mContext.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        params.put("game_ver", versionName);
        // The string to sign is built from every parameter so far, before sign is added, so the
        // sign never covers itself. Encoded asterisks are turned back into a literal * before
        // signing, so wherever a value contains *, the signed text differs from the encoder's
        // output.
        String str = URLSortAndEncode.encrypt(params);
        if (str.contains("%2A")) {
            str = str.replace("%2A", "*");
        }
        // The native signer gets the context, the prepared string and the app secret. The secret
        // itself is never put in the map; only the resulting sign is.
        String sign = NativeUtils.getSign(LeLanSDK.getInstance().getContext(), str, commonParam.getApp_secret());
        params.put("sign", sign);
        LeLanLog.d("LeLanProxy sign " + sign);
        return params;
    }
}
