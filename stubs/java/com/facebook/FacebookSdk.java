// Stand-in for the Facebook SDK's FacebookSdk: settings are only logged; nothing is sent anywhere.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static final String TAG = "FacebookSdk(stand-in)";

    private FacebookSdk() {
    }

    public static void setIsDebugEnabled(boolean enabled) {
        Log.d(TAG, "setIsDebugEnabled " + enabled);
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.d(TAG, "addLoggingBehavior " + behavior);
    }

    public static void sdkInitialize(Context applicationContext) {
        Log.d(TAG, "sdkInitialize " + applicationContext.getPackageName());
    }
}
