/*
 * Callback for a login: the LoginData on success, or a failure message.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.LoginData;

/**
 * function:登录结果回调
 */
public interface Loginlistener {
    void onLoginSuccess(LoginData loginData);
    void onLonginFailed(String message);
}
