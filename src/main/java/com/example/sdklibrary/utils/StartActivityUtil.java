package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens one SDK screen from another.
 */
public class StartActivityUtil {

    /**
     * Opens the target screen and closes the current one.
     */
    public static void activityJumpAndFinish(Activity from, Class<?> to) {
        from.startActivity(new Intent(from, to));
        from.finish();
    }

    /**
     * Opens the target screen on top of the current one.
     */
    public static void activityJumpNotFinish(Activity from, Class<?> to) {
        from.startActivity(new Intent(from, to));
    }
}
