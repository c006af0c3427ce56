/*
 * Sends one form-encoded POST and returns the whole response body as a single string. It returns
 * null when the status is not 200 or anything throws. httpPost logs the parameter names, encodes
 * the map with buildQueryString, writes it and then reads the reply. On a failed status or an
 * exception it saves a JSON record of the URL, parameters and error through CrashSPManager,
 * provided CrashHandler has a context. Two URLs in ApiConstants switch off parameter logging and
 * crash recording.
 */
package api;

import android.text.TextUtils;

import com.example.sdklibrary.utils.log.LeLanLog;
import com.taldalia.crash.CrashHandler;
import com.taldalia.crash.CrashSPManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * POST 请求工具，失败时记录崩溃信息
 */
public final class HttpPoster {

    /**
     * Blocks the calling thread for up to 5 seconds to connect and up to 20 seconds per read. On
     * the Android main thread the network call throws; that exception is caught below, and the
     * method returns null.
     */
    public static String httpPost(String urlStr, Map data) {
        HttpURLConnection urlConn = null;
        InputStreamReader in = null;
        String resultString = null;
        try {
            // The exclusion is an exact string match on the full URL. Any other URL has its
            // parameter names logged.
            if (!urlStr.equals(ApiConstants.paramLogExcludedUrl)) {
                LeLanLog.e("params=" + data.keySet());
            }
            String query = buildQueryString(data);
            URL url = new URL(urlStr);
            LeLanLog.d("httpPost the urlStr is " + urlStr);
            // HttpsURLConnection extends HttpURLConnection, so both branches store the same kind
            // of object; the protocol check only chooses the cast.
            if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                urlConn = (HttpsURLConnection) url.openConnection();
            } else {
                urlConn = (HttpURLConnection) url.openConnection();
            }
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setConnectTimeout(5000);
            urlConn.setReadTimeout(20000);
            urlConn.setRequestMethod("POST");
            urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConn.setRequestProperty("Charset", "utf-8");
            DataOutputStream wr = new DataOutputStream(urlConn.getOutputStream());
            // writeBytes keeps only the low byte of each char. Nothing is lost here, because
            // URLEncoder output is pure ASCII.
            wr.writeBytes(query);
            wr.flush();
            wr.close();
            // Any status other than exactly 200, such as 201 or 204, goes to the failure branch
            // and returns null.
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = new InputStreamReader(urlConn.getInputStream());
                BufferedReader buffer = new BufferedReader(in);
                StringBuffer sb = new StringBuffer();
                String inputLine;
                // readLine strips line breaks, so a multi-line body comes back joined with no
                // separator; for example, "{\n}" becomes "{}".
                while ((inputLine = buffer.readLine()) != null) {
                    sb.append(inputLine);
                }
                resultString = sb.toString();
                LeLanLog.d("HttpPostResult = " + resultString);
            } else {
                if (!urlStr.equals(ApiConstants.crashReportExcludedUrl)) {
                    try {
                        JSONObject crashInfo = new JSONObject();
                        crashInfo.put("request_url", urlStr);
                        crashInfo.put("request_reponseCode", urlConn.getResponseCode());
                        crashInfo.put("request_param", data.toString());
                        crashInfo.put("request_back", urlConn.getResponseMessage());
                        // Without a context from CrashHandler, the record is built but not saved.
                        // Errors while building or saving it are swallowed, so they cannot replace
                        // the null result.
                        if (CrashHandler.getmContext() != null) {
                            CrashSPManager.getInstance().saveCrashInfo(null, CrashHandler.getmContext(), 2,
                                    crashInfo, "hwsdk");
                        }
                    } catch (Exception e) {
                    }
                }
                resultString = null;
                LeLanLog.e("post connection failed. code:" + urlConn.getResponseCode() + ";url:" + urlStr);
            }
        } catch (Exception e) {
            if (!urlStr.equals(ApiConstants.crashReportExcludedUrl)) {
                // Unknown-host and timeout failures are kept out of the crash record, so only
                // other exceptions, such as a malformed URL or a stream error, are saved. Every
                // exception is still logged below.
                if (!TextUtils.isEmpty(e.toString()) && !e.toString().contains("UnknownHostException") && !e.toString().contains("SocketTimeoutException")) {
                    try {
                        JSONObject crashInfo = new JSONObject();
                        crashInfo.put("request_url", urlStr);
                        crashInfo.put("request_param", data.toString());
                        crashInfo.put("request_exection", e.toString());
                        if (CrashHandler.getmContext() != null) {
                            CrashSPManager.getInstance().saveCrashInfo(null, CrashHandler.getmContext(), 2,
                                    crashInfo, "hwsdk");
                        }
                    } catch (Exception exception) {
                    }
                }
            }
            LeLanLog.e("httpPost Exception ====" + e);
            e.printStackTrace();
        } finally {
            // Cleanup runs on every path. The reader is opened only after a 200 status, so it may
            // still be null here.
            if (urlConn != null) {
                urlConn.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultString;
    }

    /**
     * Drops entries with an empty key or a null value. Joins the rest in the map's iteration order,
     * so the order is not fixed. A non-String value throws ClassCastException. Example: {"a":"1
     * 2","b":null} gives "a=1+2".
     */
    public static String buildQueryString(Map data) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String key : (Set<String>) data.keySet()) {
            String value = (String) data.get(key);
            if (!TextUtils.isEmpty(key) && value != null) {
                String encodedKey = URLEncoder.encode(key, "UTF-8");
                String encodedValue = URLEncoder.encode(value, "UTF-8");
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(encodedKey).append("=").append(encodedValue);
            }
        }
        return sb.toString();
    }
}
