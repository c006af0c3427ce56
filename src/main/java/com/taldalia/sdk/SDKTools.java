package com.taldalia.sdk;

import android.content.Context;
import android.widget.Toast;

import com.taldalia.sdk.extension.plugin.utils.MidUtils;
import com.taldalia.sdk.log.TaldaLiaLog;

/**
 * Helpers for the integrator.
 */
public class SDKTools {

    /**
     * Configuration from string resources; any other type reads the channel config.
     */
    public static final int CONFIG_TYPE_STRING_RESOURCE = 1;

    /**
     * Tells the integrator which placeholder ran. The toast shows only against a test server
     * (MidUtils.isDevEnv); otherwise the text is only logged.
     */
    public static void showDevelopToast(Context context, String msg) {
        TaldaLiaLog.d("develop: " + msg);
        if (context != null && MidUtils.getInstance().isDevEnv()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A configuration value by name: a string resource for CONFIG_TYPE_STRING_RESOURCE, a channel
     * config entry otherwise. Null when there is none.
     */
    public static String getConfig(Context context, String key, int type) {
        if (type == CONFIG_TYPE_STRING_RESOURCE) {
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            return id == 0 ? null : context.getString(id);
        }
        SDKParams params = TaldaLiaSDK.getInstance().getChannelInfo();
        return params == null ? null : params.getString(key);
    }
}
