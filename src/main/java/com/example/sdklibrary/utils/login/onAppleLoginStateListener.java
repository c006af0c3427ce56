package com.example.sdklibrary.utils.login;

import com.example.sdklibrary.bean.AppleStatus;

/**
 * Callbacks for Apple login. AppleLogin stores an implementation of this through
 * setAppleLoginListener.
 */
public interface onAppleLoginStateListener {
    /**
     * 登录成功回调
     * @param data 登录返回的数据
     */
    void onAppleLoginSuccess(AppleStatus data);
    /**
     * 登录失败回调
     *
     * @param code    状态码
     * @param message 错误信息
     */
    void onAppleLoginFail(int code, String message);
}
