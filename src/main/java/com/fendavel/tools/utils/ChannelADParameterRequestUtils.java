package com.fendavel.tools.utils;

import android.content.Context;

import com.taldalia.sdk.plugin.TaldaLiaUser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Channel parameters for ad attribution.
 */
public class ChannelADParameterRequestUtils {

    private static final String CONFIG_FILE_NAME = "taldalia_channel_config.properties";

    /**
     * The channel config file's entries as a JSON object; "{}" when it cannot be read.
     */
    public static String getAssetsProperties(Context context) {
        JSONObject json = new JSONObject();
        try (InputStream in = context.getAssets().open(CONFIG_FILE_NAME)) {
            Properties properties = new Properties();
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String key : properties.stringPropertyNames()) {
                json.put(key, properties.getProperty(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The ad parameters of the channel's user plugin; "" without any.
     */
    public static String getChannelADInfo(Context context) {
        String params = TaldaLiaUser.getInstance().getADParams(context);
        return params == null ? "" : params;
    }
}
