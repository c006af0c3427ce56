/*
 * Reads the active network from ConnectivityManager and maps it to a small code, which
 * getNetworkTypeStr turns into a name for the request parameters. Any failure or missing network
 * ends as 0.
 */
package com.example.sdklibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current connection for the request parameters: 0 none, 1 wifi, 2 mobile, 3 other.
 */
public class NetAssistUtil {

    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network, or one that is not yet connected, counts as none.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            // Any other transport, such as Ethernet, Bluetooth or VPN, is reported as 3.
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        } catch (Exception e) {
            // A missing ACCESS_NETWORK_STATE permission throws SecurityException here and is
            // reported as 0, the same as no network.
            return 0;
        }
    }

    /**
     * Name for getNetworkType's code, e.g. 2 gives "MOBILE"; 0 and any unknown code fall to
     * "NONE".
     */
    public static String getNetworkTypeStr(Context context) {
        switch (getNetworkType(context)) {
            case 1:
                return "WIFI";
            case 2:
                return "MOBILE";
            case 3:
                return "OTHER";
            default:
                return "NONE";
        }
    }
}
