// Stand-in for the Adjust SDK's AdjustConfig: app token, environment and settings, kept as given.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    private final String appToken;
    private final String environment;
    private boolean sendInBackground;
    private LogLevel logLevel;

    /**
     * The context and allowSuppressLogLevel are ignored here; the real AdjustConfig keeps both for
     * its setup and log suppression.
     */
    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public String toString() {
        return "AdjustConfig{appToken=" + appToken + ", environment=" + environment
                + ", sendInBackground=" + sendInBackground + ", logLevel=" + logLevel + "}";
    }
}
