/*
 * Callback carrying the LoginData of a Google login; no failure method.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.LoginData;

/**
 * function:Google登录结果
 */
public interface GoogleLoginListener {
    void onGoogleLoginSuccess(LoginData loginData);
}
