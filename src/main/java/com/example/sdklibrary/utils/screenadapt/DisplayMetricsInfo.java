package com.example.sdklibrary.utils.screenadapt;

/**
 * The density values AutoSizeAdapter computed for one design size and screen size.
 */
public final class DisplayMetricsInfo {
    public final float density;
    public final int densityDpi;
    public final float scaledDensity;

    public DisplayMetricsInfo(float density, int densityDpi, float scaledDensity) {
        this.density = density;
        this.densityDpi = densityDpi;
        this.scaledDensity = scaledDensity;
    }
}
