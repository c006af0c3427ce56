package com.taldalia.ad.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Today's date in the pattern, for example "2024-05-01" for "yyyy-MM-dd".
     */
    public static String getCurDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
