/*
 * Callback carrying the NumberVerifyInfo of a fetched graphic code, success only.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.NumberVerifyInfo;

/**
 * function:获取图形验证码回调
 */
public interface NumberVerifyListener {
    void onGetNumberVerifyCodeSuccess(NumberVerifyInfo numberVerifyInfo);
}
