package com.example.sdklibrary.utils;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a device by the build fingerprint and model, for the device_type field.
 */
public class CheckEmulatorUtils {

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
    }
}
