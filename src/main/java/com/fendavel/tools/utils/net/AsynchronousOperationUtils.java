/*
 * Posts the device's identifiers to the server's device-string endpoint on a new background
 * thread. A non-empty devStr in the reply is saved to shared preferences under dev_str. The
 * outcome is then handed to the listener on the main thread through TaldaLiaSDK.
 */
package com.fendavel.tools.utils.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.Util;
import com.fendavel.tools.deviceStr.IDevStrListener;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.verify.TaldaLiaProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Device requests to the TaldaLia server.
 */
public class AsynchronousOperationUtils {

    /**
     * Endpoint path that TaldaLiaProxy.post receives as given.
     */
    private static final String URL_DEV_STR = "/device/getDevStr";

    /**
     * Registers the install's device string with the server, which may give another one back; the
     * answer becomes the install's dev_str. The listener is called on the main thread.
     */
    public static void getDevStr(final Context context, final IDevStrListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("devStr", Util.getImei(context));
                params.put("androidID", Util.getAndroidID(context));
                params.put("brand", Build.BRAND);
                params.put("model", Build.MODEL);
                // These defaults stand when the post fails to produce a reply: code stays -1 and
                // msg becomes the exception's message.
                String devStr = null;
                int code = -1;
                String msg = "network error";
                try {
                    JSONObject reply = new JSONObject(TaldaLiaProxy.post(URL_DEV_STR, params));
                    code = reply.optInt("code");
                    msg = reply.optString("msg");
                    // Only code 1 counts as success. Any other code leaves devStr null, so the
                    // listener gets onFailed with the server's own code and msg.
                    if (code == 1) {
                        devStr = reply.getJSONObject("data").optString("devStr");
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into "null".
                    msg = String.valueOf(e.getMessage());
                }
                // A missing or empty devStr counts as failure and never overwrites the saved
                // value. For example, {"code":1,"data":{}} gives "" and ends in onFailed(1, msg).
                if (!TextUtils.isEmpty(devStr)) {
                    SharedPreferencesUtils.setParam(context, "dev_str", devStr);
                }
                // Copied into final locals because the main-thread Runnable can only capture
                // effectively final variables.
                final String result = devStr;
                final int failCode = code;
                final String failMsg = msg;
                TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(result)) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailed(failCode, failMsg);
                        }
                    }
                });
            }
        }).start();
    }
}
