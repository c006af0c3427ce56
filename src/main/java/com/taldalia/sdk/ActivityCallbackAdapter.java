/*
 * Gives every IActivityCallback method an empty body, so a module can subclass this and override
 * only the lifecycle calls it needs. TaldaLiaSDK forwards each activity event to all registered
 * callbacks, and the empty bodies make the other calls do nothing.
 */
package com.taldalia.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * IActivityCallback with empty bodies, so a module overrides only the calls it needs.
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    /**
     * TaldaLiaSDK delivers this at most once per activity life, even to a callback registered
     * after the activity was created.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Receives every request code the activity sees, so an override should check for its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
