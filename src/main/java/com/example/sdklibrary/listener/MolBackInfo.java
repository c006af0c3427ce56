/*
 * Callback carrying the MolPayBean reply; it has no failure method.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.MolPayBean;

/**
 * function:获取支付地址回调 (MOL, PayPal)
 */
public interface MolBackInfo {
    void molBackInfoSuccess(MolPayBean molPayBean);
}
