/*
 * Callback carrying the TranslationInfo reply of a translation request; success only.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.TranslationInfo;

/**
 * function:翻译请求回调
 */
public interface TranslationinfoListener {
    void translationInfosuccess(TranslationInfo translationInfo);
}
