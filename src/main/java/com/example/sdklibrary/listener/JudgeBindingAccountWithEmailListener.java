/*
 * Callback for checking an email binding: the BindingAccount, or a failure message.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.BindingAccount;

/**
 * function:判断邮箱绑定回调
 */
public interface JudgeBindingAccountWithEmailListener {
    void onJudgeSuccess(BindingAccount bindingAccount);
    void onJudgeFail(String message);
}
