/*
 * Callback for a payment status query: an AppleStatus on success, a state code and message on
 * failure.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.AppleStatus;

/**
 * function:苹果支付状态查询
 */
public interface AppleStatusListener {
    void onQuerySuccess(AppleStatus tradeStatus);//查询成功
    void onQueryFail(int state,String message);//查询失败
}
