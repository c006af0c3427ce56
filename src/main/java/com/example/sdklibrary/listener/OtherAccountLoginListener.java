package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.LoginData;

/**
 * function:其他第三方登陆回调
 */
public interface OtherAccountLoginListener {
    /**
     * 登陆成功
     *
     * @param loginData
     */
    void onOtherLoginSuccess(LoginData loginData);

    /**
     * 登陆失败
     *
     * @param errorCode
     * @param errorMessage
     */
    void onOtherLoginFail(int errorCode, String errorMessage);
}
