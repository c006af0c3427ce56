/*
 * Callback for requesting an email code: the reply's Allbackinfo, or a failure message.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.Allbackinfo;

/**
 * function:获取邮箱验证码回调
 */
public interface EmailCodeListener {
    void ongetsmscodesuccess(Allbackinfo allbackinfo);
    void ongetsmscodeFailed(String message);
}
