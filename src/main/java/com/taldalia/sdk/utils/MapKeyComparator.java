package com.taldalia.sdk.utils;

import java.util.Comparator;

/**
 * Natural order of parameter names; the request signs are built over the parameters in this order.
 */
public class MapKeyComparator implements Comparator<String> {

    @Override
    public int compare(String str1, String str2) {
        return str1.compareTo(str2);
    }
}
