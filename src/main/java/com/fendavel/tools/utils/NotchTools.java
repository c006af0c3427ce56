package com.fendavel.tools.utils;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import com.taldalia.sdk.extension.plugin.utils.SystemUtils;

/**
 * Notch (display cutout) data of a window; the window must be attached to the screen.
 */
public class NotchTools {

    private static NotchTools instance;

    private NotchTools() {
    }

    public static NotchTools getFullScreenTools() {
        if (instance == null) {
            instance = new NotchTools();
        }
        return instance;
    }

    public boolean isNotchScreen(Window window) {
        return getCutout(window) != null;
    }

    /**
     * The cutout's depth at the top of the screen in pixels; 0 without a notch.
     */
    public int getNotchHeight(Window window) {
        DisplayCutout cutout = getCutout(window);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public int getStatusHeight(Window window) {
        return SystemUtils.getInstance().getStatusBarHeight(window.getContext());
    }

    /**
     * Null before Android 9 (no cutout API), without a notch, or while the window is not attached.
     */
    private DisplayCutout getCutout(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
