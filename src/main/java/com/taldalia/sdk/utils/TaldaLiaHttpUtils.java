/*
 * Sends GET or form-encoded POST requests over HttpURLConnection and returns the whole response
 * body as one string, or null on any non-200 status or exception. Both request methods build their
 * query or body with urlParamsFormat. For HTTPS URLs they call trustAllHosts before opening the
 * connection, then attach VERIFY_TALDALIA to it. Failures are logged and reported through
 * MonitorLog.saveHttpException rather than thrown, so callers must treat null as failure.
 */
package com.taldalia.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.taldalia.sdk.log.MonitorLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class TaldaLiaHttpUtils {

    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";

    public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }

    };

    /**
     * Lower-casing makes the fragment match case-insensitive, and because && short-circuits, the
     * platform verifier runs only for hosts that already matched a fragment.
     */
    public static final HostnameVerifier VERIFY_TALDALIA = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Host must match one of the known name fragments and pass the platform's certificate hostname check
            return (hostname.toLowerCase().contains("acmeplay")
                    || hostname.toLowerCase().contains("sy")
                    || hostname.toLowerCase().contains("upload") || hostname.toLowerCase().contains("globexgames") || hostname.toLowerCase().contains("initech"))
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }

    };

    /**
     * Issues a GET with params appended as a query string and returns the body, or null on
     * failure.
     */
    public static String httpGet(String urlStr, Map<String, String> params) {
        URL url = null;
        HttpURLConnection httpConn = null;
        BufferedReader br = null;
        InputStreamReader isr = null;
        String returnValue = null;
        StringBuffer sb = null;
        String fullUrl = "";
        try {
            fullUrl = urlStr + "?" + (params == null ? "" : urlParamsFormat(params, "UTF-8"));
            Log.d("TaldaLiaSDK", "the fullUrl is " + fullUrl);
            url = new URL(fullUrl);
            // The protocol is upper-cased before comparing, so "https" and "HTTPS" both take the
            // TLS branch.
            if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                // This must run before openConnection, because an HttpsURLConnection takes the
                // default socket factory when it is created.
                trustAllHosts();
                httpConn = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) httpConn).setHostnameVerifier(VERIFY_TALDALIA);
            } else {
                httpConn = (HttpURLConnection) url.openConnection();
            }
            // getResponseCode sends the request. Any status other than 200, including other 2xx
            // codes, is treated as failure and leaves returnValue null.
            if (httpConn.getResponseCode() == 200) {
                isr = new InputStreamReader(httpConn.getInputStream());
                br = new BufferedReader(isr);
                String str = null;
                sb = new StringBuffer();
                // readLine strips line terminators, so a multi-line body comes back joined into a
                // single line.
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
                returnValue = sb.toString();
            } else {
                String message = "get connection failed. code:" + httpConn.getResponseCode() + "message:" + httpConn.getResponseMessage();
                Log.e("TaldaLiaSDK", message + ";url:" + fullUrl);
                MonitorLog.saveHttpException(fullUrl, null, message);
            }
        } catch (Exception e) {
            MonitorLog.saveHttpException(fullUrl, null, e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on both success and failure; the connection is released before the reader is
            // closed.
            if (httpConn != null) {
                httpConn.disconnect();
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return returnValue;
    }

    /**
     * POSTs params as an application/x-www-form-urlencoded body and returns the response body, or
     * null on failure.
     */
    public static String httpPost(String urlStr, Map<String, String> params) {
        String returnValue = null;
        URL url = null;
        HttpURLConnection httpConn = null;
        InputStreamReader in = null;
        BufferedReader bufferedReader = null;
        StringBuffer sb = null;
        String paramsStr = "";
        String line = "";
        try {
            // The params are encoded before connecting, so the catch block can still report
            // paramsStr if the connection fails.
            paramsStr = params == null ? "" : urlParamsFormat(params, "UTF-8");
            url = new URL(urlStr);
            Log.d("TaldaLiaSDK", "httpPost the urlStr is " + urlStr);
            if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                trustAllHosts();
                httpConn = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) httpConn).setHostnameVerifier(VERIFY_TALDALIA);
            } else {
                httpConn = (HttpURLConnection) url.openConnection();
            }
            httpConn.setDoInput(true);
            // setDoOutput(true) is required before getOutputStream. The body must be written and
            // closed before getResponseCode, which completes the request.
            httpConn.setDoOutput(true);
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            httpConn.setRequestProperty("Charset", "utf-8");
            DataOutputStream dos = new DataOutputStream(
                    httpConn.getOutputStream());
            // writeBytes keeps only the low byte of each char. URLEncoder output is ASCII, so
            // nothing is lost here.
            dos.writeBytes(paramsStr);
            dos.flush();
            dos.close();
            if (httpConn.getResponseCode() == 200) {
                in = new InputStreamReader(httpConn.getInputStream());
                bufferedReader = new BufferedReader(in);
                sb = new StringBuffer();
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                returnValue = sb.toString();
                Log.d("TaldaLiaSDK", "HttpPostResult = " + returnValue);
            } else {
                String message = "post connection failed. code:"
                        + httpConn.getResponseCode();
                Log.e("TaldaLiaSDK", message + ";url:" + urlStr);
                MonitorLog.saveHttpException(urlStr, null, message);
            }
        } catch (Exception e) {
            Log.d("TaldaLiaSDK", "httpPost Exception ====" + e);
            // Unlike the GET path, this report includes the encoded request body.
            MonitorLog.saveHttpException(urlStr, paramsStr, e.getMessage());
            e.printStackTrace();
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return returnValue;
    }

    /**
     * Installs the new context's socket factory as the process-wide default, so it affects every
     * HttpsURLConnection created afterwards, not only this class's. If setup throws, the error is
     * printed and the previous default stays in place.
     */
    public static void trustAllHosts() {

        // Uses the platform's default trust managers for certificate validation
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 将参数转换为 url 后面 key=value&key2=value2...
     */
    public static String urlParamsFormat(Map<String, String> paramsMap,
                                         String charset) throws UnsupportedEncodingException {
        // Pairs follow the map's own iteration order. Entries whose key or value is null or empty
        // are dropped, since TextUtils.isEmpty is true for both. For example, {"a":"x y","b":""}
        // gives "a=x+y". The separator is added only once a pair already exists, so there is never
        // a leading or trailing "&".
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> iterator = paramsMap.keySet().iterator(); iterator
                .hasNext(); ) {
            Object key = iterator.next();
            Object value = paramsMap.get(key);
            if (!TextUtils.isEmpty((String) key)
                    && !TextUtils.isEmpty((String) value)) {
                key = URLEncoder.encode((String) key, charset);
                value = URLEncoder.encode((String) value, charset);
                if (sb.length() > 0) {
                    sb.append(PARAMETER_SEPARATOR);
                }
                sb.append((String) key).append(NAME_VALUE_SEPARATOR)
                        .append((String) value);
            }
        }
        return sb.toString();
    }
}
