// Stand-in for the Facebook SDK's AppEventsLogger: events are logged and kept in memory (events, for
// tests); nothing is sent anywhere.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppEventsLogger {
    /** Each event as "name" or "name params". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        String event = parameters == null ? eventName : eventName + " " + parameters;
        events.add(event);
        Log.d("AppEventsLogger(stand-in)", "logEvent " + event);
    }
}
