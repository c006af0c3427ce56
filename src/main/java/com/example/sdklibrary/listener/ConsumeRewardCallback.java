/*
 * Callback for claiming a reward: success, or an error message.
 */
package com.example.sdklibrary.listener;

/**
 * function:领取预约奖励结果
 */
public interface ConsumeRewardCallback {
    void onSuccess();
    void onFail(String errorMsg);
}
