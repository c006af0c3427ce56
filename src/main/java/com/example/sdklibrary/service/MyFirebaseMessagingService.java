/*
 * A Firebase messaging service that, whenever Firebase issues a new registration token, logs it
 * and hands it to Adjust as the push token.
 */
package com.example.sdklibrary.service;

import com.adjust.sdk.Adjust;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * function:消息服务
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        LeLanLog.d("Refreshed token: " + token);
        Adjust.setPushToken(token, this);
    }
}
