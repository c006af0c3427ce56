package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.LoginData;

/**
 * function:Facebook登录结果 (failures too: see the LoginData code)
 */
public interface FacebookLoginListener {
    void onFacebookLoginSuccess(LoginData loginData);
}
