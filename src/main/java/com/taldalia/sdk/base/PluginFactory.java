package com.taldalia.sdk.base;

import android.app.Activity;
import android.text.TextUtils;

import com.taldalia.sdk.SDKParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;

/**
 * Creates the plugins named in the channel config (assets/taldalia_channel_config.properties) by
 * reflection, so a build carries only the channels it configures.
 */
public class PluginFactory {

    public static final int PLUGIN_TYPE_USER = 1;
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_AD_PUBLISHER = 4;
    public static final int PLUGIN_TYPE_EXTRA_AD = 7;

    private static PluginFactory instance;

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Returns a new instance of the class configured for the plugin type, or null when none is
     * configured or it cannot be created; callers then use their fallback.
     */
    public Object initPlugin(int type) {
        SDKParams params = TaldaLiaSDK.getInstance().getChannelInfo();
        String className = params == null ? null : params.getString(configKey(type));
        if (TextUtils.isEmpty(className)) {
            TaldaLiaLog.d("PluginFactory: no plugin configured for type " + type);
            return null;
        }
        return newInstance(className);
    }

    private static String configKey(int type) {
        switch (type) {
            case PLUGIN_TYPE_USER:
                return "TALDALIA_PLUGIN_USER";
            case PLUGIN_TYPE_PAY:
                return "TALDALIA_PLUGIN_PAY";
            case PLUGIN_TYPE_AD_PUBLISHER:
                return "TALDALIA_PLUGIN_AD_PUBLISHER";
            case PLUGIN_TYPE_EXTRA_AD:
                return "TALDALIA_PLUGIN_EXTRA_AD";
            default:
                return "TALDALIA_PLUGIN_" + type;
        }
    }

    /**
     * Uses the class's (Activity) constructor with the SDK's activity when it has one, its
     * no-argument constructor otherwise. Returns null when the class is absent from the build or its
     * constructor fails.
     */
    public Object newInstance(String className) {
        try {
            Class<?> pluginClass = Class.forName(className.trim());
            try {
                return pluginClass.getConstructor(Activity.class).newInstance(TaldaLiaSDK.getInstance().getContext());
            } catch (NoSuchMethodException e) {
                return pluginClass.getConstructor().newInstance();
            }
        } catch (Exception | LinkageError e) {
            TaldaLiaLog.e("PluginFactory: " + className + " not created: " + e);
            return null;
        }
    }
}
