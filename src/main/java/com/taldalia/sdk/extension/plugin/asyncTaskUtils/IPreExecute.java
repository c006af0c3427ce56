package com.taldalia.sdk.extension.plugin.asyncTaskUtils;

/**
 * Runs on the main thread before the background work starts.
 */
public interface IPreExecute {
    void onPreExecute();
}
