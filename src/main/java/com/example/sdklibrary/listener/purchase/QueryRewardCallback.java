/*
 * Single-method callback giving a reward query's answer as one boolean.
 */
package com.example.sdklibrary.listener.purchase;

/**
 * function:查询预约奖励：是否可领取
 */
public interface QueryRewardCallback {
    void onResult(boolean status);
}
