/*
 * Background step of the third-party login: sends the stored params to WebServerApi2.googleAuth
 * and returns its LoginData, or null after an UnsupportedEncodingException.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.LoginData;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 第三方登陆接口
 */

public final class LoginRetryBackgroundTask implements IDoInBackground {

    /**
     * Kept by reference; its contents when the task runs are what googleAuth receives.
     */
    public final Map params;

    public LoginRetryBackgroundTask(HashMap params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress callback, Object[] objects) {
        // Set only if googleAuth returns normally; otherwise null is returned.
        LoginData loginData = null;
        try {
            loginData = WebServerApi2.googleAuth(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return loginData;
    }
}
