/*
 * Runs the verify-code request on the async task's background thread, using the map given at
 * construction. It returns the resulting Allbackinfo to whoever receives the task's result.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.Allbackinfo;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 后台请求 - 返回 Allbackinfo，失败时返回 null
 */

public final class VerifyCodeFetchTask implements IDoInBackground {

    public final Map params;

    public VerifyCodeFetchTask(HashMap params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress callback, Object[] objects) {
        Allbackinfo allbackinfo = null;
        // Only UnsupportedEncodingException is caught. Its stack trace is printed and null is
        // returned in place of a reply.
        try {
            allbackinfo = WebServerApi2.getVerifyCode(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return allbackinfo;
    }
}
