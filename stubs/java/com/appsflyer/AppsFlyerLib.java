// Stand-in for the AppsFlyer SDK's AppsFlyerLib: what the app gives it (dev key, customer user id,
// events) is logged and kept in memory for tests; nothing is sent anywhere. Once started (and, when
// asked to wait, once the customer user id is set) it reports an organic install to the conversion
// listener on the main Looper.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib(stand-in)";
    private static AppsFlyerLib instance;

    /** Each event as "name" or "name values". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public String devKey;
    public String customerUserId;
    private AppsFlyerConversionListener conversionListener;
    private boolean waitForCustomerUserId;
    private boolean started;
    private boolean conversionReported;

    private AppsFlyerLib() {
    }

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void waitForCustomerUserId(boolean wait) {
        waitForCustomerUserId = wait;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        Log.d(TAG, "init " + devKey);
        return this;
    }

    public void start(Context context) {
        started = true;
        reportConversion();
    }

    public void setCustomerIdAndLogSession(String id, Context context) {
        customerUserId = id;
        Log.d(TAG, "customer user id " + id);
        reportConversion();
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        String event = eventValues == null ? eventName : eventName + " " + eventValues;
        events.add(event);
        Log.d(TAG, "logEvent " + event);
    }

    private void reportConversion() {
        if (!started || (waitForCustomerUserId && customerUserId == null) || conversionReported || conversionListener == null) {
            return;
        }
        conversionReported = true;
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", true);
        new Handler(Looper.getMainLooper()).post(() -> conversionListener.onConversionDataSuccess(data));
    }
}
