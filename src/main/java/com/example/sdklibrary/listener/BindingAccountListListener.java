/*
 * Callback for the bound-account list request: the BindingAccountListBean on success, otherwise an
 * error without details.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.BindingAccountListBean;

/**
 * function:已绑定账号列表回调
 */
public interface BindingAccountListListener {
    void bindingAccountListSuccess(BindingAccountListBean bindingAccountListBean);
    void bindingAccountListError();
}
