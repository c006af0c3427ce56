/*
 * Callback for refreshing the token: the new RefreshToken, or an error.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.RefreshToken;

/**
 * function:刷新token回调
 */
public interface RefreshTokenListener {
    void getnewtokensuccess(RefreshToken refreshToken);
    void getnewtokenerror();
}
