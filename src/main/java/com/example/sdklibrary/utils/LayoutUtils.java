/*
 * A lazily created singleton whose only method passes a layout name through unchanged,
 * substituting an empty string for a null or empty name.
 */
package com.example.sdklibrary.utils;

import android.content.Context;
import android.text.TextUtils;

public class LayoutUtils {
    private static LayoutUtils layoutUtils;


    private LayoutUtils() {

    }

    public static LayoutUtils getInstance() {
        if (layoutUtils == null) {
            synchronized (LayoutUtils.class) {
                if (layoutUtils == null) {
                    layoutUtils = new LayoutUtils();
                }
            }
        }
        return layoutUtils;
    }


    /**
     * 转transGoldLayoutName
     *
     * @param context
     * @param layoutName 布局名
     * @return 布局名，为空时返回空串
     */

    public String transGoldLayoutName(Context context, String layoutName) {

        // For example, "dialog_login" is returned as is, while null and "" both return "", so
        // callers never receive null.
        try {
            if (!TextUtils.isEmpty(layoutName)) {
                return layoutName;
            }
        } catch (Exception e) {
        }

        return "";
    }

}
