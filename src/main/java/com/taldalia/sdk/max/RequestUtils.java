/*
 * Delivers rewarded-ad callbacks to the server and feeds the outcome back to OrderHistory.
 * callback runs callbackProxy in LeLanAsyncTask's background step. Its post step then either
 * retries once after 6 s on an empty result, or parses the JSON reply, removes the stored order
 * and notifies the listener. callbackProxy builds the form fields from the arguments, the channel
 * config asset and the SDK instance. It signs them with sha256Hash, posts them to CALLBACK_HOST
 * plus the callback path, and returns an empty string on any failure.
 */
package com.taldalia.sdk.max;

import android.text.TextUtils;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.TaldaLiaHttpUtils;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class RequestUtils {

    private static String TAG = "RequestUtils";
    private static final String URL_PATH_CALLBACK = "/pay/taldalia/ad-rewarded-callback";
    private static final String CONFIG_FILE_NAME = "taldalia_channel_config.properties";
    /**
     * Host of the rewarded callback: the Java system property taldalia.maxCallbackUrl, read at start.
     */
    private static final String CALLBACK_HOST = System.getProperty("taldalia.maxCallbackUrl", "https://sdk.example");

    public static void callback(final String uid, final String transId, final String cpAdvId, final String cpAdvName,
                                final String cpAdPrimeRit, final String cpAdPrimeInfo, final String extra, final ResultListener callBackListener){
        TaldaLiaLog.d(TAG + "callback ");
        // Void input, Integer progress, and a String result carrying the raw reply or an empty
        // string.
        LeLanAsyncTask.<Void, Integer, String>newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
            @Override
            public String doInBackground(IPublishProgress<Integer> progress, Void... voids) {
                String result = "";
                try {
                    // An exception leaves result empty, which the post step treats as a failed
                    // request.
                    result = callbackProxy(uid, transId, cpAdvId, cpAdvName, cpAdPrimeRit, cpAdPrimeInfo, extra);
                }catch (Exception e){
                    e.printStackTrace();
                    TaldaLiaLog.d(TAG + "callback doInBackground Exception" + e);
                }
                return result;
            }
        }).setPostExecute(new IPostExecute<String>() {
            @Override
            public void onPostExecute(String s) {
                TaldaLiaLog.d(TAG + "callback result: " + s);
                try {
                    if(TextUtils.isEmpty(s)) {
                        // 请求失败，6秒后重试一次
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(6000);
                                    callbackProxy(uid, transId, cpAdvId, cpAdvName, cpAdPrimeRit, cpAdPrimeInfo, extra);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }else{
                        JSONObject jsonObject = new JSONObject(s);
                        // optInt returns 0 when code is missing, so a JSON reply without a code
                        // field is treated as a success.
                        if(jsonObject.optInt("code") == 0){
                            //请求成功了，查单删保存的数据
                            OrderHistory.removeOrder(TaldaLiaSDK.getInstance().getContext(),transId,null);
                            callBackListener.onSuccessResult(0,"rewardSuccess");
                        }else{
                            // Any non-zero code still reaches onSuccessResult, with rewardFail as
                            // the message; a reply that isn't JSON throws into the catch below,
                            // and then no listener method is called.
                            callBackListener.onSuccessResult(0,"rewardFail");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static String callbackProxy(String uid, String transId, String cpAdvId, String cpAdvName,
                                       String cpAdPrimeRit, String cpAdPrimeInfo, String extra) {
        String result = "";
        try {
            Properties properties = new Properties();
            // The asset is reopened and parsed on every call; if it is missing, this throws and
            // the method returns an empty string.
            InputStreamReader configReader = new InputStreamReader(TaldaLiaSDK.getInstance().getContext().getAssets().open(CONFIG_FILE_NAME), StandardCharsets.UTF_8);
            try {
                properties.load(configReader);
            } finally {
                configReader.close();
            }
            // Null when the key is absent; HashMap stores the null as is.
            String masterId = properties.getProperty("TALDALIA_CHANNEL_DEALER_ID");
            final Map<String, String> requestBody = new HashMap<String, String>();

            // Unix time in whole seconds; for example, 12,345,678 ms gives 12345.
            requestBody.put("ts", "" + System.currentTimeMillis() / 1000L);
            requestBody.put("masterId", masterId);
            requestBody.put("channelId", "" + TaldaLiaSDK.getInstance().getCurrChannelId());
            requestBody.put("userId", uid);
            requestBody.put("transId", transId);
            requestBody.put("cpAdvId", cpAdvId);
            requestBody.put("cpAdvName", cpAdvName);
            requestBody.put("cpAdPrimeRit", cpAdPrimeRit);
            requestBody.put("cpAdPrimeInfo", cpAdPrimeInfo);
            requestBody.put("extra", extra);
            TaldaLiaLog.d("before sign:" + transId);
            // Only appKey and transId enter the signature, so the other fields are sent unsigned.
            // Example: appKey k and transId t hash the text k:t.
            String sign = sha256Hash(TaldaLiaSDK.getInstance().getAppKey() + ":" + transId);
            //appKey:transId 做 SHA-256 签名
            requestBody.put("sign", sign);
            TaldaLiaLog.e("TaldaLiaSDK.getInstance().getAppKey() empty:" + TextUtils.isEmpty(TaldaLiaSDK.getInstance().getAppKey()));
            TaldaLiaLog.d(TAG + "requestBody= " + requestBody.toString());
            String pathUrl = CALLBACK_HOST + URL_PATH_CALLBACK;
            // An empty or null result here, or the empty default after the catch below, makes
            // callback schedule its single retry.
            result = TaldaLiaHttpUtils.httpPost(pathUrl, requestBody);
            TaldaLiaLog.d("callback sign= "+ sign + ", result= " + result);
        }catch (Exception e){
            TaldaLiaLog.e("callback exception."+e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the digest as 64 lowercase hex digits. BigInteger with signum 1 reads the bytes as a
     * positive number, which drops leading zero bytes, and %064x pads them back. For example, a
     * digest that starts with byte 00 would otherwise print only 62 digits.
     */
    public static String sha256Hash(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            BigInteger number = new BigInteger(1, hash);
            return String.format("%064x", number);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Error encrypting SHA-256", e);
        }
    }
}
