/*
 * Fetches a product-ID map from the TaldaLia server in one signed POST. getProductIds reads appID,
 * channelID and sdkVersionCode from the TaldaLiaSDK singleton and signs them with the app key. It
 * posts them to the server URL plus the getProductIds path and copies each string entry of the
 * response's data object into a map.
 */
package com.taldalia.sdk.huawei;

import com.example.sdklibrary.utils.NativeUtils;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.TaldaLiaHttpUtils;
import com.taldalia.sdk.utils.URLSortAndEncode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RequestUtils {
    private static final String URL_GET_PRODUCT_IDS = "/config/getProductIds";

    public static HashMap<String, String> getProductIds() {
        HashMap<String, String> result = new HashMap<>();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("appID", String.valueOf(TaldaLiaSDK.getInstance().getAppID()));
            params.put("channelID", String.valueOf(TaldaLiaSDK.getInstance().getCurrChannelId()));
            params.put("sdkVersionCode", TaldaLiaSDK.getInstance().getRHSDKVersionCode());
            String originStr = URLSortAndEncode.encrypt(params);
            // Any %2A escape in the encoded string becomes a literal asterisk before signing, so
            // the signature covers "*" rather than its escaped form.
            if (originStr.contains("%2A")) {
                originStr = originStr.replace("%2A", "*");
            }
            String sign = NativeUtils.sha1Encrypt(TaldaLiaSDK.getInstance().getContext(), originStr + TaldaLiaSDK.getInstance().getAppKey()).toLowerCase();
            // The sign is added only after it is computed, so it is not part of the string it
            // signs.
            params.put("sign", sign);
            String responseStr = TaldaLiaHttpUtils.httpPost(TaldaLiaSDK.getInstance().getTaldaLiaServerURL() + URL_GET_PRODUCT_IDS, params);
            JSONObject object = new JSONObject(responseStr);
            int statCode = object.getInt("code");
            // Entries are copied only when code is 1; any other code returns an empty map.
            if (statCode == 1) {
                JSONObject data = object.getJSONObject("data");
                Iterator<String> iterKeys = data.keys();
                while (iterKeys.hasNext()) {
                    String key = iterKeys.next();
                    result.put(key, data.getString(key));
                }
            }
        } catch (Exception e) {
            // A failure in signing, the request or JSON parsing is only logged, so the caller gets
            // an empty map, not null.
            TaldaLiaLog.d("getProductIds error: " + e.getMessage());
        }
        return result;
    }

}
