package com.example.sdklibrary.utils.screenadapt;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.SparseArray;

/**
 * Screen adaptation by density: sets a Resources' density so that the screen's width (or height)
 * is designSize dp, and text keeps the user's font scale.
 */
public final class AutoSizeAdapter {

    /**
     * Computed densities, keyed by design size, screen size and base side.
     */
    public static final SparseArray<DisplayMetricsInfo> displayMetrics = new SparseArray<>();

    public static void applyDesign(Resources resources, int designSize, boolean baseOnWidth) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenSize = baseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        int key = (screenSize * 10000 + designSize) * (baseOnWidth ? 1 : -1);
        DisplayMetricsInfo info = displayMetrics.get(key);
        if (info == null) {
            DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
            float density = (float) screenSize / designSize;
            info = new DisplayMetricsInfo(density, (int) (density * DisplayMetrics.DENSITY_DEFAULT),
                    density * (system.scaledDensity / system.density));
            displayMetrics.put(key, info);
        }
        metrics.density = info.density;
        metrics.densityDpi = info.densityDpi;
        metrics.scaledDensity = info.scaledDensity;
    }
}
