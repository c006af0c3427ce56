/*
 * Reads the taldalia.properties asset and builds sorted, URL-encoded query strings for signing.
 * getFromAssets loads the file and logs the aid property, using "0" when it is absent.
 * stringSplicing joins a map's entries in sorted key order.
 */
package com.example.sdklibrary.utils;

import android.content.Context;

import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

public class AssetsUtils {

    public AssetsUtils() {
    }

    private static AssetsUtils instance = null;

    /**
     * Lazily creates one shared instance, with no synchronization.
     */
    public static AssetsUtils getInstance() {
        if (instance == null) {
            instance = new AssetsUtils();
        }
        return instance;
    }

    public void getFromAssets(Context context) {
        Properties properties = new Properties();

        InputStream inputStream;
        try {

            LeLanLog.d("AssetsUtils getFromAssets");
            // 获取配置文件信息，这个是配置文件的名字
            inputStream = context.getAssets().open("taldalia.properties"); // 文件的路径，如果文件在assets根据则直接写文件名即可
            try {
                properties.load(inputStream);
            } finally {
                // The stream is closed even if load fails. An IOException is only printed.
                inputStream.close();
            }

            String placementName, index;
            placementName = properties.getProperty("app_name");
            index = properties.getProperty("channel");
            String aid = properties.getProperty("aid");
            if (aid == null) aid = "0";

            LeLanLog.d("AssetsUtils aid=" + aid);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 对map的key进行拼接字符串
     */
    public String stringSplicing(HashMap<String, Object> map) {

        // Keys sort by natural order, so they must be mutually comparable, such as all Strings.
        Object[] keys = map.keySet().toArray();
        Arrays.sort(keys);
        StringBuilder s2 = new StringBuilder();

        for (Object key : keys) {
            // Values must be Strings, or the cast throws. A null value makes URLEncoder.encode
            // throw.
            String value = (String) map.get(key);
            try {
                s2.append(key).append("=").append(URLEncoder.encode(value,
                        "UTF-8")).append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // drop the trailing "&"
        if (s2.length() > 0) {
            s2.deleteCharAt(s2.length() - 1);
        }
        LeLanLog.d("getSign_urlBuilder=" + s2.toString());
        // URLEncoder writes spaces as "+". They become "%20" here. A literal "+" in a value was
        // already encoded as "%2B" and is not touched. For {b:"x y", a:"1"} the result is
        // "a=1&b=x%20y". An empty map gives "".
        String sign = s2.toString().replaceAll("\\+", "%20");
        return sign;

    }


}
