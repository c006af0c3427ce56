/*
 * Stores a chosen app language and reads named string resources after applying the stored setting,
 * both through the MultiLanguageUtil singleton.
 */
package com.example.sdklibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * 设置语言工具类
 */
public class LanguageUtils {
    /**
     * 设置语言的TAG
     */
    public static final String TAG = "LanguageUtils";

    /**
     * 改变App语言
     *
     * @param context           上下文
     * @param lanCountryCountry 要设置的语言
     */
    public static void changeAppLanguage(Context context, String lanCountryCountry) {
        // A null or empty code is ignored, which leaves the saved language unchanged.
        if (TextUtils.isEmpty(lanCountryCountry)) {
            return;
        }
        LeLanLog.e("changeAppLanguage:" + lanCountryCountry);
        MultiLanguageUtil.getInstance().saveLanguage(lanCountryCountry);
    }

    public static String lanuage(Context context, String name){

        try{
            if (context!=null){
                // Applies MultiLanguageUtil's configuration to the context before the lookup. Any
                // exception during either step yields an empty string instead of propagating.
                MultiLanguageUtil.getInstance().setConfiguration(context);
                return context.getString(ResourceUtil.getStringId(context,name));
            }else {
                return "";
            }

        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }


}
