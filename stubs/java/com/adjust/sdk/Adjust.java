// Stand-in for the Adjust SDK's Adjust: what the app gives it (config, session callback parameters,
// push token, events, resumes and pauses) is logged and kept in memory for tests; nothing is sent anywhere.
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Adjust {
    private static final String TAG = "Adjust(stand-in)";

    public static AdjustConfig config;
    public static final Map<String, String> sessionCallbackParameters = Collections.synchronizedMap(new HashMap<>());
    public static String pushToken;
    /** Each event as "token" or "token revenue currency". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public static int resumes;
    public static int pauses;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d(TAG, "onCreate " + adjustConfig);
    }

    public static void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public static void onResume() {
        resumes++;
    }

    public static void onPause() {
        pauses++;
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
        Log.d(TAG, "setPushToken " + token);
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event.toString());
        Log.d(TAG, "trackEvent " + event);
    }
}
