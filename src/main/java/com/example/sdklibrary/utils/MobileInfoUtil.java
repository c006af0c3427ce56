package com.example.sdklibrary.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's IMEI where the system still gives it; "" without READ_PHONE_STATE or on newer
 * systems.
 */
public class MobileInfoUtil {

    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
