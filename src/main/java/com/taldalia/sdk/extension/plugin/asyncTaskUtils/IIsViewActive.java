package com.taldalia.sdk.extension.plugin.asyncTaskUtils;

/**
 * Tells whether the screen that started the task still shows; when false the result is dropped.
 */
public interface IIsViewActive {
    boolean isViewActive();
}
