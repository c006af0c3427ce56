/*
 * Callback for binding a third-party account: the BindingAccount, or a failure message.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.BindingAccount;

/**
 * function:绑定第三方账号回调
 */
public interface BindingWithThirdAccountListener {
    void onBindingSuccess(BindingAccount bindingAccount);
    void onBindingFail(String message);
}
