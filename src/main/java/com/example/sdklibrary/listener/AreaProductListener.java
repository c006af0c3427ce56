package com.example.sdklibrary.listener;

import java.util.List;

public interface AreaProductListener {

    /**
     * 请求成功
     * @param channelBeans
     */
    public void onSuccess(List<Object> channelBeans);

    /**
     * 失败返回失败描述
     * @param errorMessage
     */
    public void onFailure(String errorMessage);
}
