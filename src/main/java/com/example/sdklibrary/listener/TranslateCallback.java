/*
 * Translation result: the translated text, or a code and message.
 */
package com.example.sdklibrary.listener;

/**
 * function:翻译结果
 */
public interface TranslateCallback {
    void onSuccess(String translate);
    void onFail(int code, String message);
}
