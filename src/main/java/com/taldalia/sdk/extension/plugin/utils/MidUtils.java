/*
 * Gathers small SDK helpers: dp and pixel conversion, reading a file out of the installed APK,
 * building a signed parameter string, and reading settings from the manifest, the server URL and
 * the screen configuration. Signing runs generateShaSign, then KeyValueSortForHW, then
 * sortMapByKey: parameters are ordered by key, empty values are dropped, and pairs are URL-encoded
 * and joined with '&'; then the secret is appended and the whole is hashed. Several instance
 * methods read the context held by TaldaLiaSDK, so it must be set up first.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.MapKeyComparator;
import com.taldalia.sdk.utils.ShaEncryption;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MidUtils {

    private static MidUtils instance = null;

    private MidUtils() {
    }

    public static MidUtils getInstance() {
        if (instance == null) {
            instance = new MidUtils();
        }

        return instance;
    }

    /**
     * Scales by display density and adds 0.5 before truncating, to round: at density 2.75, 10 dp
     * gives 27.5 + 0.5 = 28 px.
     */
    public int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reverse of dip2px with the same rounding: 100 px at density 3.0 gives 33.33 + 0.5, truncated
     * to 33 dp.
     */
    public int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * 读取安装包里指定名称的文件内容
     *
     * @param context
     * @param name
     * @return 文件内容，不存在返回空字符串
     */
    public static String getMetaInfData(Context context, String name) {
        String result = "";
        // sourceDir is the installed APK path, which is opened below as a zip archive.
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zFile = null;
        try {
            zFile = new ZipFile(sourceDir);
            Enumeration<?> entryEnumeration = zFile.entries();
            ZipEntry item = null;
            BufferedReader t = null;
            while (entryEnumeration.hasMoreElements()) {
                item = (ZipEntry) entryEnumeration.nextElement();
                // Matches the full entry name, directory included, so a file under META-INF must
                // be asked for with that prefix; the first match wins.
                if (item.getName().equals(name)) {
                    t = new BufferedReader(new InputStreamReader(zFile.getInputStream(item), StandardCharsets.UTF_8));
                    StringBuffer s = new StringBuffer();
                    String buff = null;
                    // readLine drops line breaks, so a multi-line file comes back as its lines
                    // joined with nothing between them.
                    while ((buff = t.readLine()) != null) {
                        s.append(buff);
                    }
                    t.close();
                    result = s.toString();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zFile != null) {
                try {
                    zFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 排序
     *
     * @param parameterMap
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String KeyValueSortForHW(Map<String, String> parameterMap) throws UnsupportedEncodingException {
        StringBuilder resultStr = new StringBuilder();
        // Entries come out in the order MapKeyComparator gives.
        Iterator iter = sortMapByKey(parameterMap).entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (iter.hasNext()) {
                // Null or empty values are skipped entirely, so a key without a value never
                // reaches the signed string.
                if (TextUtils.isEmpty((String) entry.getValue())) {
                    continue;
                }
                resultStr.append(URLEncoder.encode(entry.getKey().toString(), "UTF-8") + "=").append(URLEncoder.encode(entry.getValue().toString(), "UTF-8")).append("&");
            } else {
                if (!TextUtils.isEmpty((String) entry.getValue()))
                    resultStr.append(URLEncoder.encode(entry.getKey().toString(), "UTF-8") + "=").append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
            }
        }
        String string = resultStr.toString();
        // When the last entry is skipped, the string ends in '&', which is trimmed here: with a=1,
        // b=2 and an empty c, the loop builds a=1&b=2& and this leaves a=1&b=2.
        if (!string.isEmpty() && string.charAt(string.length() - 1) == '&') {
            string = string.substring(0, string.length() - 1);
        }
        Log.d("TaldaLiaSDK_Extra", "generateRsaSign resort str = " + string);
        return string;
    }

    public static String generateShaSign(Map<String, String> parameterMap, String secret) {
        String str = "";
        try {
            str = KeyValueSortForHW(parameterMap);
            TaldaLiaLog.d("encoded = " + str);
            // The secret is appended with no separator, so a=1&b=2 with secret k is hashed as
            // a=1&b=2k.
            String encode = ShaEncryption.encode(str + secret);
            return encode;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            TaldaLiaLog.e("exception = " + e);
            // Returns an empty string if UTF-8 encoding is reported unsupported, so the result is
            // not always a hash.
            return "";
        }
    }

    private void openBrowser(Context mContext, String url) {
        // 对url进行处理，看有没有http
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            url = "https://" + url;
        }
        try {
            Uri parse = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, parse);
            intent.setData(parse);

            mContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(TaldaLiaSDK.getInstance().getContext(), "URL异常", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 使用 Map按key进行排序
     *
     * @param map
     * @return
     */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            // Null or empty input gives an empty map, so signing nothing signs "".
            return new TreeMap<String, String>();
        }

        // The comparator decides the key order used for signing; entries go into a new map, and
        // the caller's map is left unchanged.
        Map<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());

        sortMap.putAll(map);

        return sortMap;
    }

    /**
     * 读取 open_ad_pay_report 配置，判断是否开启广告支付上报
     *
     * @return
     */
    public boolean isAdPayReport() {
        boolean flag = false;
        try {
            Bundle metaData = TaldaLiaSDK.getInstance().getContext().getPackageManager().getApplicationInfo(TaldaLiaSDK.getInstance()
                    .getContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                // A missing key reads as false, and so does an app with no meta-data at all.
                flag = metaData.getBoolean("open_ad_pay_report", false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            TaldaLiaLog.e("isAdPayReport getMetaDataFromXML");
        }

        TaldaLiaLog.d("isAdPayReport:" + flag);

        return flag;
    }

    /**
     * 判断是否是开发环境
     *
     * @return
     */
    public boolean isDevEnv() {
        // Plain substring test on the server URL; any URL containing sdk-test counts as
        // development.
        return TaldaLiaSDK.getInstance().getTaldaLiaServerURL().contains("sdk-test");
    }

    /**
     * 屏幕是否是竖屏
     */
    public boolean isScreenPortrait() {
        // Only ORIENTATION_PORTRAIT gives true; landscape and undefined orientations give false.
        return Configuration.ORIENTATION_PORTRAIT == TaldaLiaSDK.getInstance().getContext().getResources()
            .getConfiguration().orientation;
    }
}
