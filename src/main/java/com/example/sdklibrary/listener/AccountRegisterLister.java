/*
 * Callback for an account registration: the registered data, or a failure message.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.AccountRegisterData;

/**
 * function:账号注册回调
 */
public interface AccountRegisterLister {
    void onSuccess(AccountRegisterData accountRegisterData);
    void onFail(String message);
}
