package com.taldalia.sdk.extension.plugin.asyncTaskUtils;

/**
 * Publishes progress from the background work; the values reach IProgressUpdate on the main thread.
 */
public interface IPublishProgress<Progress> {
    void showProgress(Progress[] progress);
}
