/*
 * The game activity's lifecycle as TaldaLiaSDK relays it: each registered callback gets each call,
 * in registration order, from a copy of the list taken before the loop.
 */
package com.taldalia.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle as TaldaLiaSDK forwards it to a registered module.
 */
public interface IActivityCallback {

    /**
     * Arrives once per activity life, after both the activity's creation and the callback's
     * registration, whichever comes last.
     */
    void onCreate();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    /**
     * After this, TaldaLiaSDK forgets which callbacks had onCreate, so the next activity's
     * creation sends onCreate to all of them again.
     */
    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);
}
