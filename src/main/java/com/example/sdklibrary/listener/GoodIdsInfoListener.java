/*
 * Callback carrying the GoodIdsInfo reply; it has no failure method.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.GoodIdsInfo;

/**
 * function:商品ID查询回调
 */
public interface GoodIdsInfoListener {
    void getBackGoodsInfosuccess(GoodIdsInfo goodIdsInfo);
}
