package com.fendavel.tools.utils.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil {

    /**
     * The SIM's operator code (MCC and MNC, for example "46001"); "" without a SIM or telephony.
     */
    public static String getOperators(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = manager == null ? null : manager.getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
