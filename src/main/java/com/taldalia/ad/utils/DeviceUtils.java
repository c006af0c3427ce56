package com.taldalia.ad.utils;

import android.content.Context;

/**
 * Device identifiers of the ad reports.
 */
public class DeviceUtils {

    /**
     * The Google advertising id, from Play services' ads-identifier when the app carries it (looked up
     * by reflection); "" without it. Blocking: call it off the main thread.
     */
    public static String getGoogleAdId(Context context) {
        try {
            Class<?> clientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Object info = clientClass.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            Object id = info.getClass().getMethod("getId").invoke(info);
            return id == null ? "" : id.toString();
        } catch (Exception e) {
            LeLanLog.d("advertising id not available: " + e);
            return "";
        }
    }
}
