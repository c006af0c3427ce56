/*
 * A lazily created singleton whose methods read sizes from the given context's resources: screen
 * width and height come from its display metrics, and status and navigation bar heights come from
 * the platform's named dimension resources.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen and system-bar sizes in pixels.
 */
public class SystemUtils {

    private static SystemUtils instance;

    private SystemUtils() {
    }

    public static SystemUtils getInstance() {
        if (instance == null) {
            instance = new SystemUtils();
        }
        return instance;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    /**
     * A dimension of the Android system resources by name; 0 when the system has none.
     */
    private int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no resource of that name exists, and the check below turns
        // that into a height of 0.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
