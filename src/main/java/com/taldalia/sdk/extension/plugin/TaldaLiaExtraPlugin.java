package com.taldalia.sdk.extension.plugin;

import android.os.Build;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.verify.TaldaLiaProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Calls of the extension plugins to the TaldaLia server. Each runs in the background; the listener
 * is called on the main thread, with the reply's "data" (as JSON text) on code 1, or with the
 * reply's code and "msg" otherwise (-1 when no reply came).
 */
public class TaldaLiaExtraPlugin {

    private static final String URL_PACKAGE_INFO = "/extra/packageInfo";
    private static final String URL_QQ_GROUP = "/extra/qqGroup";
    private static final String URL_RESOURCES_SWITCH = "/extra/resourceSwitch";
    private static final String URL_DEVICE_SCORE = "/extra/deviceScore";
    private static final String URL_PAY_REPORT_POLLING = "/extra/payReport";

    /**
     * Agreement links and text: user_agreement, privacy_agreement, agreement_content, version.
     */
    public static void getPackageInfo(ResultListener listener) {
        request(URL_PACKAGE_INFO, new HashMap<String, String>(), listener);
    }

    public static void getQQGroupChat(ResultListener listener, String key) {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        request(URL_QQ_GROUP, params, listener);
    }

    public static void checkResourcesSwitch(ResultListener listener) {
        request(URL_RESOURCES_SWITCH, new HashMap<String, String>(), listener);
    }

    /**
     * The score of this device model: score, cpu_score, gpu_score, tier.
     */
    public static void queryDeviceScore(String tier, ResultListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("tier", tier);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        request(URL_DEVICE_SCORE, params, listener);
    }

    /**
     * Payments of the user still to report: a JSON array of {money, product_id, product_name}.
     */
    public static void payReportPolling(ResultListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", TaldaLiaSDK.getInstance().getSDKUserID());
        request(URL_PAY_REPORT_POLLING, params, listener);
    }

    private static void request(final String path, final Map<String, String> params, final ResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String msg = "network error";
                String reply = TaldaLiaProxy.post(path, params);
                if (reply != null) {
                    try {
                        JSONObject json = new JSONObject(reply);
                        code = json.optInt("code");
                        msg = code == 1 ? json.optString("data") : json.optString("msg");
                    } catch (Exception e) {
                        msg = "reply error";
                    }
                }
                TaldaLiaLog.d("TaldaLiaExtraPlugin " + path + ": code=" + code + ", msg=" + msg);
                final int resultCode = code;
                final String resultMsg = msg;
                TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 1) {
                            listener.onSuccessResult(resultCode, resultMsg);
                        } else {
                            listener.onFailResult(resultCode, resultMsg);
                        }
                    }
                });
            }
        }).start();
    }
}
