package com.example.sdklibrary.listener;

/**
 * function:越南提交实名制接口
 */
public interface VNRealNameListener {
    /**
     * 提交成功
     *
     * @param state
     */
    public void onSuccess(String state);

    /**
     * 提交失败
     *
     * @param errorCode
     * @param errorMessage
     */
    public void onFail(int errorCode, String errorMessage);
}
