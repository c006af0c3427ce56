// Stand-in for the Sobot customer-service SDK's ZCSobotApi: init and each opened chat are logged and kept
// in memory for tests (appKey, openedChats); no chat screen is shown and no connection is made.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.apiUtils.SobotBaseUrl;
import com.sobot.chat.api.model.Information;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ZCSobotApi {
    private static final String TAG = "ZCSobotApi(stand-in)";

    public static String appKey;
    public static final List<Information> openedChats = Collections.synchronizedList(new ArrayList<>());

    private ZCSobotApi() {
    }

    public static void initSobotSDK(Context context, String key, String partnerId) {
        appKey = key;
        Log.d(TAG, "initSobotSDK host=" + SobotBaseUrl.getApi_Host() + " appKey=" + key);
    }

    public static void openZCChat(Context context, Information information) {
        openedChats.add(information);
        Log.d(TAG, "openZCChat " + information);
    }
}
