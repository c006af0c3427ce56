/*
 * Runs in the background: it sends the stored parameter map to
 * WebServerApi2.modifyPasswordWithEmail and returns the ResetPwdInfo it yields.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.ResetPwdInfo;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class ResetPwdTask implements IDoInBackground {
    public final Map params;

    public ResetPwdTask(HashMap paramsHashMap) {
        this.params = paramsHashMap;
    }

    @Override
    public final Object doInBackground(IPublishProgress publisher, Object[] params) {
        ResetPwdInfo info = null;
        try {
            // This reads the field this.params; the params argument shadows it inside this method.
            info = WebServerApi2.modifyPasswordWithEmail(this.params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return info;
    }
}
