/*
 * Returns the screen's width and height in pixels as a two-element array; both values come from
 * the plugin's SystemUtils.
 */
package com.fendavel.tools.utils;

import android.content.Context;

import com.taldalia.sdk.extension.plugin.utils.SystemUtils;

public class ScreenUtil {

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenSize(Context context) {
        return new int[]{SystemUtils.getInstance().getScreenWidth(context), SystemUtils.getInstance().getScreenHeight(context)};
    }
}
