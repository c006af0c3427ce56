package com.obmelor.xianxia;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

/**
 * 屏幕亮度（0-255）：读取系统亮度，设置本窗口亮度。
 */
public class BrightnessUtil {

    /**
     * The system brightness setting; 255 (full) when it cannot be read.
     */
    public static int getScreenBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("Unity", "getScreenBrightness: " + e);
            return 255;
        }
    }

    /**
     * Sets only this activity's window brightness; the system setting is left as it is.
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 255.0F;
        activity.getWindow().setAttributes(lp);
    }
}
