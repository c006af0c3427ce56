/*
 * Callback through which the game hears of init, login, switch account, pay result, errors, exit
 * and account binding, each with a code or type.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.LeLanPayParams;

/**
 * function:SDK对游戏的回调 (init, login, switch account, pay, errors, exit, binding)
 */
public interface ILeLanSDKListener {
    void onInitSuccess(int code, String message);
    /**
     * Login hands over the account id, ts, sign, nickname and three flags.
     */
    void onLoginSuccess(int type, String account_id, String ts, String sign, String nickname, boolean is_first_login, boolean is_bind, boolean is_bound);
    void onSwitch();
    void onPlaySuccess(int type, String message, LeLanPayParams params);
    void onResult(int errorCode, String message);
    void onExit(int code, String message);
    void onBindingSuccess(int code, String channel);
}
