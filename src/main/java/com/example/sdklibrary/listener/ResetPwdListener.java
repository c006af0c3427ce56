/*
 * Callback for a password change or reset: the ResetPwdInfo, or an error.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.ResetPwdInfo;

/**
 * function:修改/重置密码回调
 */
public interface ResetPwdListener {
    void getresetpswsucceess(ResetPwdInfo resetPwdInfo);
    void getreserpswerror();
}
