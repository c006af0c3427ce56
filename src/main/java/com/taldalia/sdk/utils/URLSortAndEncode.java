/*
 * Turns a map into a query string whose keys are ordered by MapKeyComparator, with each key and
 * value percent-encoded so that spaces become %20, '*' becomes %2A and '~' stays literal. encrypt
 * sorts through sortMapByKey and encodes each part through urlEncoded.
 */
package com.taldalia.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * URL参数排序和编码
 **/
public class URLSortAndEncode {

    /**
     * Returns "" for a null or empty map; otherwise joins key=value pairs in the sorted map's
     * order.
     */
    public static String encrypt(Map<String, String> dicSearchResults) {
        StringBuilder sb = new StringBuilder();
        Map<String, String> sort_map = sortMapByKey(dicSearchResults);
        if (sort_map == null) {
            return "";
        }
        for (Iterator<Map.Entry<String, String>> iterator = sort_map
                .entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<String, String> entry = iterator.next();
            // The "&" is appended only while another entry follows, so the result has no trailing
            // separator.
            if (iterator.hasNext()) {
                // A null value makes urlEncoded return "", which yields "key=" for that entry.
                sb.append(urlEncoded(entry.getKey()) + "="
                        + (TextUtils.isEmpty(urlEncoded(entry.getValue())) ? "" : urlEncoded(entry.getValue())) + "&");
            } else {
                sb.append(urlEncoded(entry.getKey()) + "="
                        + (TextUtils.isEmpty(urlEncoded(entry.getValue())) ? "" : urlEncoded(entry.getValue())));
            }
        }
        Log.d("TaldaLiaSDK", "URLSortAndEncode encrypt sb=" + sb.toString());
        return sb.toString();
    }

    /**
     * 使用 Map按key进行排序
     */
    private static Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        // Keys that the comparator treats as equal collapse into a single entry.
        Map<String, String> sortMap = new TreeMap<String, String>(
                new MapKeyComparator());

        sortMap.putAll(map);

        return sortMap;
    }

    /**
     * 字符串操作
     */
    private static String urlEncoded(String str) {
        try {
            // For example, "a b*~" is encoded by URLEncoder as "a+b*%7E" and becomes "a%20b%2A~"
            // after the replacements. A literal '+' was already encoded as %2B, so only spaces
            // turn into %20.
            str = URLEncoder.encode(str, "UTF-8");
            str = str.replace("*", "%2A").replace("+", "%20")
                    .replace("%7E", "~");
        } catch (Exception e) {
            Log.d("TaldaLiaSDK", "URLSortAndEncode urlEncode Exception=" + e);
            e.printStackTrace();
            // Any encoding failure, including a null input, yields an empty string instead of an
            // exception.
            return "";
        }
        return str;
    }
}
