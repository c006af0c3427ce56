/*
 * Callback for requesting an SMS code: the reply's Allbackinfo, or a failure message.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.Allbackinfo;

/**
 * function:获取短信验证码回调
 */
public interface SmsCodelistener {
    void ongetsmscodesuccess(Allbackinfo allbackinfo);
    void ongetsmscodeFailed(String message);
}
