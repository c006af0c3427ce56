// Stand-in for AppLovin's AppLovinSdkSettings.
package com.applovin.sdk;

import android.util.Log;

public final class AppLovinSdkSettings {
    AppLovinSdkSettings() {
    }

    /**
     * Only logged here; AppLovin's setting turns on the SDK's verbose logging.
     */
    public void setVerboseLogging(boolean verbose) {
        Log.d("AppLovinSdk(stand-in)", "setVerboseLogging " + verbose);
    }
}
