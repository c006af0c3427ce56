/*
 * Background step that calls WebServerApi2.refreshToken with its request map and returns the
 * RefreshToken reply.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.RefreshToken;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class RefreshTokenTask implements IDoInBackground {
    private final Map params;

    public RefreshTokenTask(HashMap params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress publishProgress, Object[] voids) {
        RefreshToken result;
        try {
            result = WebServerApi2.refreshToken(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An encoding failure is printed and returned as null.
            result = null;
        }
        return result;
    }
}
