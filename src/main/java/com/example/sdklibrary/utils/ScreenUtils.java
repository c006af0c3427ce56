package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels for sizing the SDK's dialogs and title bars.
 */
public class ScreenUtils {

    /**
     * The last screen width read by getScreenWidth, in pixels.
     */
    public static int screenWidth;

    public static int getPx(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The shorter side of the screen, the one the dialogs are scaled by.
     */
    public static int getScreenSize(Context context) {
        DisplayMetrics metrics = metrics(context);
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The screen width; a null context reads the system's display.
     */
    public static int getScreenWidth(Context context) {
        screenWidth = metrics(context).widthPixels;
        return screenWidth;
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }
}
