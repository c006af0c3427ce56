/*
 * Callback for a real-name verification request: the AuthenticationInfo on success, otherwise an
 * error.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.AuthenticationInfo;

/**
 * function:实名认证回调
 */
public interface AuthenticationListener {
    void getauthenticationsuccess(AuthenticationInfo authenticationInfo);
    void getauthenticationerror();
}
