/*
 * Google Play payment outcome in three methods: success, cancel or error, each with a message.
 */
package com.example.sdklibrary.listener;

/**
 * function:Google Play支付结果
 */
public interface OnGooglePlayResultListener {
    void onPlaySuccess(String message);
    void onPlayCancel(String message);
    void onPlayError(String message);
}
