/*
 * Background step that sends its request map to WebServerApi2.deviceLogin and returns the
 * LoginData reply.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.LoginData;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class LoginDataFetchTask implements IDoInBackground {
    private final Map params;

    public LoginDataFetchTask(HashMap params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress publishProgress, Object[] voids) {
        LoginData result;
        try {
            result = WebServerApi2.deviceLogin(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An encoding failure becomes a null result rather than a LoginData.
            result = null;
        }
        return result;
    }
}
