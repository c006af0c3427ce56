/*
 * Single callback that delivers a PayerMaxBean result from a PayerMax payment.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.PayerMaxBean;

/**
* description: 使用PayMax支付回调结果
*/
public interface PayerMaxInfo {
    void payerMaxBackInfoSuccess(PayerMaxBean payerMaxBean);
}
