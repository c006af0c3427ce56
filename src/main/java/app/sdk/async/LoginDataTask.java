/*
 * Background step that passes the request map and login type to WebServerApi2.login and returns
 * the LoginData it gets back, for LoginPostExecute to process.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.LoginData;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class LoginDataTask implements IDoInBackground {
    private final Map params;
    /**
     * Forwarded unchanged to WebServerApi2.login; LeLanTasks.startLogin gives the same value to
     * LoginPostExecute, so both steps agree on the type.
     */
    private final int loginType;

    public LoginDataTask(HashMap params, int loginType) {
        this.params = params;
        this.loginType = loginType;
    }

    @Override
    public Object doInBackground(IPublishProgress publishProgress, Object[] voids) {
        LoginData result;
        try {
            result = WebServerApi2.login(params, loginType);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Encoding failures are printed and yield null.
            result = null;
        }
        return result;
    }
}
