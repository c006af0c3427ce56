/*
 * Static helpers that build random digit and letter strings and a pseudo IMEI with a check digit,
 * and that convert between a key=value&... query string and a map.
 */
package com.taldalia.ad.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 随机字符拼接帮助类
 */
public class StringUtils {


    /**
     * 生成随机IMEI
     */
    public static String createIMEI() {
        StringBuffer imeiSB = new StringBuffer();
        //前14位
        String imeiPre = "" + (new Random().nextInt(9000000) + 1000000) + (new Random().nextInt(9000000) + 1000000);
        char[] imeiChar = imeiPre.toCharArray();
        int resultInt = 0;
        for (int i = 0; i < imeiChar.length; i++) {
            int a = Integer.parseInt(imeiChar[i] + "");

            // Luhn-style sum: a digit at an even index is added as is, and a digit at an odd index
            // is doubled with its two digits summed, so 7 becomes 14 and adds 1 + 4.
            if (i % 2 == 0) {//偶数位
                resultInt += a;
            } else {
                int temp = a * 2;
                resultInt += temp / 10;
                resultInt += temp % 10;
            }
        }
        //最后一位
        int sub = 0;

        // The check digit brings the sum up to a multiple of ten: a sum of 47 gives 3 and a sum of
        // 50 gives 0. The result is "Sy" followed by 15 digits.
        if ((resultInt % 10) == 0) {
            sub = 0;
        } else {
            sub = 10 - resultInt % 10;
        }
        imeiSB.append("Sy").append(imeiPre).append(sub);

        return imeiSB.toString();
    }


    /**
     * 获取指定长度的随机字符串
     */
    public static String getNumRandom(int num) {
        StringBuilder string = new StringBuilder();
        Random random = new Random();
        // A num of zero or less gives an empty string.
        for (int i = 0; i < num; i++) {
            string.append(random.nextInt(10));
        }
        return string.toString();
    }

    /**
     * 生成随机的账号用户名
     */
    public static String getRandomUserName() {
        Random random = new Random();
        int length = 2;
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < length; i++) {


            // 97 plus a value below 26, truncated, gives a letter from a to z. Two letters plus
            // six digits make eight characters, for example kq402917.
            stringBuffer.append((char) (97 + Math.random() * 26));
        }

        stringBuffer.append(StringUtils.getNumRandom(6));
        return stringBuffer.toString();
    }

    /**
     * 拼接随机指定长度的字符串
     */
    public static String getStringRandom(int length) {
        String val = "";
        Random random = new Random();
        // 参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {
            // Each position is a letter or a digit with equal chance, and a letter is upper or
            // lower case with equal chance.
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num"; // 输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) { // 字符串
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97; // 取得大写字母还是小写字母
                val += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) { // 数字
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    /**
     * 将url参数转换成map
     *
     * @param param aa=11&bb=22&cc=33
     * @return
     */
    public static Map<String, Object> getUrlParams(String param) {
        Map<String, Object> map = new HashMap<String, Object>(0);
        if (TextUtils.isEmpty(param)) {
            return map;
        }
        String[] params = param.split("&");
        for (int i = 0; i < params.length; i++) {
            String[] p = params[i].split("=");
            // A pair without exactly one '=' is dropped, so a=1&b&c=x=y yields only a=1. "a=" is
            // dropped too, because split discards the trailing empty piece. Values are not
            // URL-decoded, and a repeated key keeps its last value.
            if (p.length == 2) {
                map.put(p[0], p[1]);
            }
        }
        return map;
    }

    /**
     * 遍历map拼接参数的通用处理方式
     */
    public static String getUrlParamsByMap(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // Keys and values are not encoded, and their order follows the map's iteration. The
        // trailing & is trimmed, so an empty map gives an empty string.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue());
            sb.append("&");
        }
        String s = sb.toString();
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * 判断输入字符串是否为空
     */
    public static boolean isEmpty(String input) {
        // Whitespace-only input counts as non-empty.
        if (input == null || "".equals(input))
            return true;
        return false;
    }
}
