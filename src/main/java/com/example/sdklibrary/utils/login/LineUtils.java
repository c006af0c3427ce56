/*
 * Starts LINE sign-in and turns its activity result into callbacks. login keeps the callback and
 * opens the LINE login screen with request code 9009. The host activity must pass its
 * onActivityResult calls here, where SUCCESS goes to onSuccess, CANCEL to onCancel, and every
 * other response code to onFailure.
 */
package com.example.sdklibrary.utils.login;

import android.app.Activity;
import android.content.Intent;

import com.example.sdklibrary.utils.Util;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

/**
 * LINE sign-in through the LINE SDK; the channel id is the string resource line_channel_id.
 */
public class LineUtils {

    /**
     * onActivityResult matches this code to pick LINE's result out from other activity results.
     */
    private static final int REQUEST_CODE = 9009;

    private static LineUtils instance;

    /**
     * Set by each login and kept after a result, so a later result with the same request code
     * reaches the same callback.
     */
    private LineLoginCallBack callBack;

    public static LineUtils getInstance() {
        if (instance == null) {
            instance = new LineUtils();
        }
        return instance;
    }

    public void login(Activity activity, LineLoginCallBack callBack) {
        this.callBack = callBack;
        Intent intent = LineLoginApi.getLoginIntent(activity, Util.getStringDataFromXML(activity, "line_channel_id"));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes belong to other handlers, and with no earlier login
        // there is no callback to tell.
        if (requestCode != REQUEST_CODE || callBack == null) {
            return;
        }
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        LeLanLog.d("LineUtils onActivityResult " + result.getResponseCode());
        if (result.getResponseCode() == LineApiResponseCode.SUCCESS) {
            callBack.onSuccess(result);
        } else if (result.getResponseCode() == LineApiResponseCode.CANCEL) {
            callBack.onCancel();
        } else {
            // The failure text is the response code's name, as String.valueOf gives it.
            callBack.onFailure(String.valueOf(result.getResponseCode()));
        }
    }

    public interface LineLoginCallBack {
        void onSuccess(LineLoginResult result);

        void onCancel();

        void onFailure(String errorMsg);
    }
}
