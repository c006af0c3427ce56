package com.taldalia.module_oaid;

import android.content.Context;
import android.text.TextUtils;

import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.verify.TaldaLiaProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Background work of the OAID module: the MSA certificate of the package, which MSA needs before it
 * gives ids.
 */
public class AsyncTaskUtils {

    private static final String URL_GET_CERTIFICATE = "/oaid/getCertificate";
    private static final String SP_FILE_NAME = "taldalia_oaid";
    private static final String KEY_CERTIFICATE = "certificate";

    /**
     * Fetches the package's certificate (PEM text) from the TaldaLia server in the background and
     * keeps it, unless one is kept already.
     */
    public static void firstGetCertificateContent(final String packageName, final Context context) {
        if (!TextUtils.isEmpty(getCertificate(context))) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("packageName", packageName);
                try {
                    JSONObject reply = new JSONObject(TaldaLiaProxy.post(URL_GET_CERTIFICATE, params));
                    if (reply.optInt("code") == 1) {
                        context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit()
                                .putString(KEY_CERTIFICATE, reply.getJSONObject("data").getString("certificate")).apply();
                        return;
                    }
                    TaldaLiaLog.d("OAID certificate not given: " + reply.optString("msg"));
                } catch (Exception e) {
                    TaldaLiaLog.d("OAID certificate request failed: " + e);
                }
            }
        }).start();
    }

    /**
     * The kept certificate, or "" before one arrived.
     */
    static String getCertificate(Context context) {
        return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getString(KEY_CERTIFICATE, "");
    }
}
