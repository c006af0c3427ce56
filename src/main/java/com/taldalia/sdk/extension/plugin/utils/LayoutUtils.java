/*
 * Reads a server URL from the taldalia_channel_config.properties asset and, when the URL names one
 * of two test hosts, rewrites layout names to their test variants. transLayoutName calls
 * isTestProject, which reopens and parses the asset on every call. getInstance shares a single
 * instance.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.taldalia.sdk.log.TaldaLiaLog;

import java.io.InputStream;
import java.util.Properties;

public class LayoutUtils {
    private static LayoutUtils layoutUtils;

    private LayoutUtils() {
    }

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static LayoutUtils getInstance() {
        if (layoutUtils == null) {
            synchronized (LayoutUtils.class) {
                if (layoutUtils == null) {
                    layoutUtils = new LayoutUtils();
                }
            }
        }
        return layoutUtils;
    }

    /**
     * Reads TALDALIA_SERVER_URL from the assets properties. A missing key gives the string "null"; a
     * read error gives "".
     */
    public static String getTaldaLiaServerUrl(Context context) {
        try (InputStream inputStream = context.getAssets().open("taldalia_channel_config.properties")) {
            Properties properties = new Properties();
            properties.load(inputStream);
            return "" + properties.getProperty("TALDALIA_SERVER_URL");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True only when the URL contains one of the two test hosts. A missing or unreadable asset
     * gives false, and so does a missing key, which becomes "null".
     */
    public boolean isTestProject(Context context) {
        boolean isTest = false;
        try (InputStream inputStream = context.getAssets().open("taldalia_channel_config.properties")) {
            Properties properties = new Properties();
            properties.load(inputStream);
            String TALDALIA_SERVER_URL = "" + properties.getProperty("TALDALIA_SERVER_URL");
            if (TALDALIA_SERVER_URL.contains("sdk.test-a.example") || TALDALIA_SERVER_URL.contains("sdk.test-b.example")) {
                isTest = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TaldaLiaLog.d("isTestProject " + e);
        }
        return isTest;
    }

    /**
     * Empty input returns "". In test builds every "taldalia_" becomes "taldalia_test_", e.g.
     * "taldalia_login" becomes "taldalia_test_login". Otherwise the name is returned unchanged.
     */
    public String transLayoutName(Context context, String layoutName) {
        try {
            if (TextUtils.isEmpty(layoutName)) {
                return "";
            }
            if (isTestProject(context)) {
                boolean containKey = layoutName.contains("taldalia_");
                if (containKey) {
                    String newString = layoutName.replace("taldalia_", "taldalia_test_");
                    return newString;
                }
            }
        } catch (Exception e) {
            TaldaLiaLog.d("transLayoutName error " + e);
            e.printStackTrace();
        }
        // Reached for non-test builds, for names without the key and after a caught error; in each
        // case the input is returned unchanged.
        TaldaLiaLog.d("transLayoutName is " + layoutName);

        return layoutName;
    }
}
