package com.taldalia.sdk.utils;

/**
 * Array helpers of the plugins (they read the supported-method lists with it).
 */
public class Arrays {

    public static boolean contain(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
