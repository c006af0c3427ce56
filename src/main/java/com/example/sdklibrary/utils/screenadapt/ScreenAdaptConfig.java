/*
 * Builds one shared configuration the first time getInstance runs, reading the design width and
 * height in dp from the application's manifest meta-data. AppGlobals must already hold the
 * Application by then.
 */
package com.example.sdklibrary.utils.screenadapt;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.example.sdklibrary.utils.AppGlobals;

/**
 * The design size screens adapt to, from the manifest's meta-data design_width_in_dp and
 * design_height_in_dp (0 when absent). Adaptation is based on the width.
 */
public final class ScreenAdaptConfig {
    private static ScreenAdaptConfig instance;

    /**
     * Public and writable, so callers can switch to height-based adaptation after the instance is
     * built.
     */
    public boolean baseOnWidth = true;
    public int designWidthInDp;
    public int designHeightInDp;

    /**
     * synchronized so that two threads making the first call still build only one instance.
     */
    public static synchronized ScreenAdaptConfig getInstance() {
        if (instance == null) {
            instance = new ScreenAdaptConfig();
            Application app = AppGlobals.getApplication();
            try {
                ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                // Without meta-data both sizes stay 0, and Bundle.getInt also gives 0 for a
                // missing key.
                if (metaData != null) {
                    instance.designWidthInDp = metaData.getInt("design_width_in_dp");
                    instance.designHeightInDp = metaData.getInt("design_height_in_dp");
                }
            } catch (Exception e) {
                // On a lookup failure only the stack trace is printed, and the instance is still
                // returned with sizes of 0.
                e.printStackTrace();
            }
        }
        return instance;
    }
}
