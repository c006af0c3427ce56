package com.example.sdklibrary.utils;

import android.app.Application;

/**
 * Gives the running Application without a Context at hand. Null if it cannot be found yet.
 */
public class AppGlobals {

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
