/*
 * Runs in the background: it passes the stored parameter map to WebServerApi2.realName and returns
 * the AuthenticationInfo it produces.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.AuthenticationInfo;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class AuthenticationTask implements IDoInBackground {
    public final Map params;

    public AuthenticationTask(HashMap paramsHashMap) {
        this.params = paramsHashMap;
    }

    @Override
    public final Object doInBackground(IPublishProgress publisher, Object[] params) {
        AuthenticationInfo info = null;
        try {
            // This reads the field this.params; the params argument shadows it inside this method.
            info = WebServerApi2.realName(this.params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return info;
    }
}
