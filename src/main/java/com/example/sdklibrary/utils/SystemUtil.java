/*
 * Collects device, locale, network and app facts for the SDK through static lookups with no shared
 * state, so the methods can be called in any order. Most lookups catch their own failures and
 * return "" or null instead of throwing. The MAC lookups chain: getMac calls getMacFromHardware,
 * which finds the interface that owns the first non-loopback colon-free local address and formats
 * its hardware bytes. getLocalLanguageAdaptServerType maps either a stored preference or the
 * device locale onto the language codes the server expects.
 */
package com.example.sdklibrary.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class SystemUtil {

    /**
     * 返回用户使用的App的名字
     */
    public static String getAppName(Context context) {
        // A null context gives "" rather than an exception.
        if (context == null) {
            return "";
        }
        // Any Throwable from the package manager lookup is swallowed, and the method also returns
        // "" then.
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable th) {
        }
        return "";

    }


    public static String getDeviceBrand(){
        String brand = Build.BRAND;
        return brand;
    }

    public static String getSystemModel(){
        String model = Build.MODEL;
        return model;
    }

    public static String getSystemVersion(){
        String systemVersion = Build.VERSION.RELEASE;
        return systemVersion;
    }



    /**
     * Gives only the language part of the default locale, with no country, for example "en".
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 返回系统可用的语言列表
     */
    public static Locale[] getSystemLanguageList() {
        Locale[] languages = Locale.getAvailableLocales();
        return languages;
    }


    /**
     * A non-empty stored "lanuage_type" preference always wins over the device locale.
     */
    public static  String getLocalLanguageAdaptServerType(Context context) {
        Locale l = Locale.getDefault(); 
        String clanuage = l.getLanguage(); 
        if(TextUtils.isEmpty(clanuage)){
            // If the locale has no language code, the full language tag is used instead.
            clanuage = l.toLanguageTag();
        }
        String clanuages = "";
        // The first five characters of the locale string hold language_country, so "zh_TW_#Hant"
        // becomes "zh_TW" and a script suffix does not stop the Chinese checks below from
        // matching.
        if(l.toString().length() >= 5){
             clanuages = l.toString().substring(0,5);
        }else{
            clanuages = l.toString();
        }

        // The preference is read with a null default, and null or empty sends the code down the
        // device-locale branch.
        String languageType = (String) SharedPreferencesUtils.getParam(context, "lanuage_type", null);

        if (!TextUtils.isEmpty(languageType)) {
            // Stored values map as follows: "cn" and "zh_CN" give "zh-CN"; "zh", "zh_HK", "zh_MO"
            // and "zh_TW" give "zh-TW"; "in" or "in_ID" give "id"; "vi" gives "vn".
            if("cn".equals(languageType)){
                clanuage = "zh-CN";
            } else if("zh".equals(languageType)){
                clanuage = "zh-TW";
            } else if("in_ID".equals(languageType) || "in".equals(languageType)){
                clanuage = "id";
            } else if("vi".equals(languageType)){
                clanuage = "vn";
            } else {
                if(languageType.equals("zh_CN")) {
                    //zh_CN
                    clanuage = "zh-CN";
                }else if("zh_HK".equals(languageType) || "zh_MO".equals(languageType) || "zh_TW".equals(languageType)){
                    clanuage = "zh-TW";
                }else{
                    // Any other stored value is returned unchanged, so "ko" stays "ko" and "fr"
                    // stays "fr".
                    clanuage = languageType;
                }
            }
        }else {
            // For the device locale, Indonesian is matched by the locale string "in_ID" or the
            // language "in" and returns "id", and "vi" returns "vn".
            if("in_ID".equals(l.toString()) || "in".equals(clanuage)){
                clanuage = "id";
            } else if("vi".equals(clanuage)){
                clanuage = "vn";
            } else {
                // Chinese is matched on the five-character prefix, so zh_SG matches neither check
                // and falls through to "en".
                if(clanuages.equals("zh_CN")) {
                    //zh_CN
                    clanuage = "zh-CN";
                }else if("zh_HK".equals(clanuages) || "zh_MO".equals(clanuages) || "zh_TW".equals(clanuages)){
                    clanuage = "zh-TW";
                }else{
                    // Only "en", "ko" and "th" are kept from the device locale, so a French locale
                    // ("fr") or an empty language returns "en".
                    if(TextUtils.isEmpty(clanuage) || (!"en".equals(clanuage) && !"ko".equals(clanuage) && !"th".equals(clanuage))) {
                        clanuage = "en";
                    }
                }
            }
        }
        return  clanuage;
    }


    /**
     * 得到ua即useragent
     * @return
     */
    public static String getUserAgent() {
        // System.getProperty returns null when the property is unset.
        return System.getProperty("http.agent");
    }

    /**
     * 获取mac地址
     *
     * @return
     */
    public static String getMac(Context context) {
        // A null from the hardware lookup means it failed, and it is turned into "".
        String mac = getMacFromHardware();
        if (mac == null) {
            return "";
        }
        return mac;
    }

    /**
     * 判断是否为平板
     */
    public static boolean isPad(Context context) {
        boolean isPad = false;
        try {
            // The size bits are masked out of screenLayout, so both large and xlarge screens count
            // as a pad; an exception leaves the result false.
            isPad = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Exception e) {
        }
        return isPad;
    }

    public static String getMacDefault(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        try {
            // A failure here is printed, info stays null, and the method returns null, unlike the
            // "" returned for a null context.
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        String mac = info.getMacAddress();
        // Uppercasing uses Locale.ENGLISH so that the result does not depend on the default
        // locale's casing rules.
        if (!TextUtils.isEmpty(mac))
            mac = mac.toUpperCase(Locale.ENGLISH);
        return mac;
    }

    private static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface
                    .getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) en_netInterface
                        .nextElement();
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    // IPv6 text forms contain ':', so only non-loopback colon-free addresses are
                    // kept. A match breaks the inner loop with ip still set, and every other
                    // address resets ip to null so that the outer loop stops only on a match.
                    if (!ip.isLoopbackAddress()
                            && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }

                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            // On failure the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return ip;
    }

    public static String getMacFromHardware() {
        String strMac = null;
        try {
            // If no address was found, null is passed here, the call throws, and the catch below
            // leaves strMac null.
            NetworkInterface nwi = NetworkInterface.getByInetAddress(getLocalInetAddress());
            byte[] mac = nwi.getHardwareAddress();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    buf.append(':');
                }
                // Masking with 0xFF gives an unsigned 0–255 value. A byte 0x0A prints as "a" and
                // is padded to "0a", and the bytes are joined with ':' and uppercased, for example
                // "0A:1B:2C".
                String str = Integer.toHexString(mac[i] & 0xFF);
                buf.append(str.length() == 1 ? 0 + str : str);
            }
            strMac = buf.toString().toUpperCase();
        } catch (Exception e) {
        }
        return strMac;
    }

    public static String getMacAddress() {
        try {
            // Reads the wlan0 address file by running cat in a child process.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            LineNumberReader lineReader = new LineNumberReader(reader);
            String line = "";
            // Returns the first line, trimmed. If the stream ends before any line, readLine gives
            // null and the next pass returns null.
            do {
                if (line == null) {
                    return null;
                }
                line = lineReader.readLine();
            } while (line == null);
            return line.trim();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 获取移动国家码(MCC)
     */
    public static String getMcc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = tm.getNetworkOperator();
            if (networkOperator != null) {
                // The first three characters of the operator string are the MCC. A shorter string,
                // such as an empty one, throws and yields "".
                return networkOperator.substring(0, 3);
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getMnc(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = telephonyManager.getNetworkOperator();
        if (networkOperator != null) {
            try {
                // The characters after the first three are the MNC, so "31026" gives "26". Only
                // the substring is guarded: the service lookup above it is outside any try.
                return networkOperator.substring(3);
            } catch (Exception localException) {
                return "";
            }
        }
        return "";
    }
}
