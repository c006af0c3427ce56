/*
 * Looks up a string resource by its name through ResourceUtil, returning an empty string for a
 * null context.
 */
package com.example.sdklibrary.utils;

import android.content.Context;

public class LanguageUtil {
    public static String showString(Context context,String name){
        if (context!=null){
            return context.getString(ResourceUtil.getStringId(context,name));
        }else {
            return "";
        }
    }
}
