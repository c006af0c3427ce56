package com.taldalia.sdk.verify;

import android.provider.Settings;
import android.text.TextUtils;

import com.example.sdklibrary.utils.NativeUtils;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.TaldaLiaHttpUtils;
import com.taldalia.sdk.utils.URLSortAndEncode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Blocking calls to the TaldaLia server; run them off the main thread. Replies are JSON with "code"
 * (1 = success) and "data" or "msg".
 */
public class TaldaLiaProxy {

    private static final String URL_VERIFY_ACCOUNT = "/user/getToken";
    private static final String URL_ACTIVATE = "/user/activate";
    private static final String URL_GET_ORDER = "/pay/getOrderID";
    private static final String URL_MONITOR_REPORT = "/monitor/report";

    /**
     * POSTs the parameters to the TaldaLia server with appID, channelID and the sign added, and
     * returns the reply, or null when the request fails. Empty parameters are left out, as the form
     * body leaves them out. The sign is the one of huawei/RequestUtils: SHA-1 of the sorted, encoded
     * parameters followed by the app key.
     */
    public static String post(String path, Map<String, String> params) {
        TaldaLiaSDK sdk = TaldaLiaSDK.getInstance();
        params.put("appID", String.valueOf(sdk.getAppID()));
        params.put("channelID", String.valueOf(sdk.getCurrChannelId()));
        params.values().removeIf(TextUtils::isEmpty);
        String signStr = URLSortAndEncode.encrypt(params).replace("%2A", "*");
        params.put("sign", NativeUtils.sha1Encrypt(sdk.getContext(), signStr + sdk.getAppKey()).toLowerCase());
        return TaldaLiaHttpUtils.httpPost(sdk.getTaldaLiaServerURL() + path, params);
    }

    /**
     * Has the server check a channel login. The login data is the JSON the channel built
     * (LeLanSDKTransfer: account, ts, tick, account_name). Any failure gives a failed token.
     */
    public static UToken auth(String loginData) {
        Map<String, String> params = new HashMap<>();
        params.put("extension", loginData);
        params.put("sdkVersionCode", TaldaLiaSDK.getInstance().getRHSDKVersionCode());
        try {
            JSONObject reply = new JSONObject(post(URL_VERIFY_ACCOUNT, params));
            if (reply.optInt("code") == 1) {
                JSONObject data = reply.getJSONObject("data");
                return new UToken(data.getString("userID"), data.optInt("isFirstLogin"));
            }
            TaldaLiaLog.e("verifyAccount failed: " + reply.optString("msg"));
        } catch (Exception e) {
            TaldaLiaLog.e("verifyAccount error: " + e);
        }
        return new UToken();
    }

    /**
     * Reports the install's activation; true once the server has taken it.
     */
    public static boolean activate() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceID", Settings.Secure.getString(TaldaLiaSDK.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("sdkVersionCode", TaldaLiaSDK.getInstance().getRHSDKVersionCode());
        try {
            return new JSONObject(post(URL_ACTIVATE, params)).optInt("code") == 1;
        } catch (Exception e) {
            TaldaLiaLog.e("activate error: " + e);
            return false;
        }
    }

    /**
     * Asks the server for an order of the payment. A request that fails gives an order with code 0
     * and the reason in its extension.
     */
    public static UOrder getOrder(PayParams data) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", TaldaLiaSDK.getInstance().getSDKUserID());
        params.put("productID", data.getProductId());
        params.put("productName", data.getProductName());
        params.put("productDesc", data.getProductDesc());
        params.put("money", String.valueOf(data.getPrice()));
        params.put("currency", data.getCurrency());
        params.put("roleID", data.getRoleId());
        params.put("roleName", data.getRoleName());
        params.put("roleLevel", String.valueOf(data.getRoleLevel()));
        params.put("serverID", data.getServerId());
        params.put("serverName", data.getServerName());
        params.put("extension", data.getExtension());
        try {
            String result = post(URL_GET_ORDER, params);
            if (result == null) {
                return new UOrder(0, null, "network error", null);
            }
            JSONObject reply = new JSONObject(result);
            if (reply.optInt("code") != 1) {
                return new UOrder(reply.optInt("code"), null, reply.optString("msg"), null);
            }
            JSONObject order = reply.getJSONObject("data");
            return new UOrder(1, order.getString("orderID"), order.optString("extension"), order.optString("channelProductId"));
        } catch (Exception e) {
            TaldaLiaLog.e("getOrder error: " + e);
            return new UOrder(0, null, "order reply error", null);
        }
    }

    /**
     * Sends one monitor log entry; returns the reply, which is null or empty when the entry did not
     * arrive.
     */
    public static String monitorReport(int level, String message, String stack, String timestamp, String dataTime) {
        Map<String, String> params = new HashMap<>();
        params.put("level", String.valueOf(level));
        params.put("message", message);
        params.put("stack", stack);
        params.put("timestamp", timestamp);
        params.put("dataTime", dataTime);
        return post(URL_MONITOR_REPORT, params);
    }
}
