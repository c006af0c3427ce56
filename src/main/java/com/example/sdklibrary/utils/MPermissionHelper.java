/*
 * Holds one activity and checks a batch of run-time permissions against it with
 * checkSelfPermission, which needs API 23 or later. Nothing is requested here; the result only
 * tells whether a request is needed.
 */
package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Checks run-time permissions for one activity.
 */
public class MPermissionHelper {

    /**
     * Kept for the helper's whole life, so the helper should not outlive the activity.
     */
    private final Activity activity;

    public MPermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when every permission is granted.
     */
    public boolean hasPermission(String[] permissions) {
        // An empty array never enters the loop and so counts as all granted.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
