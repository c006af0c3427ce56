// Stand-in for the TikTok Business SDK: the config and the tracked events are logged and kept in memory
// for tests; nothing is sent anywhere.
package com.tiktok;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TikTokBusinessSdk {
    private static final String TAG = "TikTokBusinessSdk(stand-in)";

    public static TTConfig config;
    public static boolean tracking;
    /** Each event as "name" or "name properties". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private TikTokBusinessSdk() {
    }

    public enum LogLevel {
        DEBUG
    }

    public static void initializeSdk(TTConfig ttConfig) {
        config = ttConfig;
        Log.d(TAG, "initializeSdk " + ttConfig);
    }

    /**
     * Only sets the flag; TikTok's startTrack begins sending the tracked events.
     */
    public static void startTrack() {
        tracking = true;
    }

    public static void trackEvent(String event, JSONObject properties) {
        String entry = properties == null ? event : event + " " + properties;
        events.add(entry);
        Log.d(TAG, "trackEvent " + entry);
    }

    public static class TTConfig {
        private String appId;
        private String ttAppId;
        private boolean autoIapTrack;
        private LogLevel logLevel;

        /**
         * Ignores the context, which TikTok's config keeps for the SDK.
         */
        public TTConfig(Context context) {
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }

        public TTConfig enableAutoIapTrack() {
            this.autoIapTrack = true;
            return this;
        }

        public TTConfig setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        @Override
        public String toString() {
            return "TTConfig{appId=" + appId + ", ttAppId=" + ttAppId + ", autoIapTrack=" + autoIapTrack + ", logLevel=" + logLevel + "}";
        }
    }
}
