/*
 * Declares entry points implemented in the native library "mynative-lib", which the static
 * initializer loads the first time the class is used; getSign is the only public route to the
 * private native signGeneration and passes its arguments through unchanged.
 */
package com.example.sdklibrary.utils;

import android.content.Context;

public class NativeUtils {
    static {
        System.loadLibrary("mynative-lib");
    }

    public static String getSign(Context paramContext, String paramString1, String paramString2) {
        return signGeneration(paramContext, paramString1, paramString2);
    }

    public static native String decryptString(String paramString);

    public static native String encryptString(String paramString);

    public static native String hfuLfj(Context paramContext, String paramString);

    public static native String hfuSILfz(Context paramContext);

    public static native String sha1Encrypt(Context paramContext, String paramString);

    private static native String signGeneration(Context paramContext, String paramString1, String paramString2);
}
