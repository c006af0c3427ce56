/*
 * Runs in the background: it sends the stored parameter map to WebServerApi2.facebookLogin and
 * returns the LoginData it yields.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.LoginData;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class LoginTask implements IDoInBackground {
    public final Map params;

    public LoginTask(HashMap paramsHashMap) {
        this.params = paramsHashMap;
    }

    @Override
    public final Object doInBackground(IPublishProgress publisher, Object[] params) {
        LoginData info = null;
        try {
            info = WebServerApi2.facebookLogin(this.params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return info;
    }
}
