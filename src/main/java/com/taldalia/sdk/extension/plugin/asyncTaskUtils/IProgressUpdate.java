package com.taldalia.sdk.extension.plugin.asyncTaskUtils;

/**
 * Receives published progress on the main thread.
 */
public interface IProgressUpdate<Progress> {
    void onProgressUpdate(Progress... progress);
}
