/*
 * Runs in the background: it calls WebServerApi2.getCaptcha with the stored parameter map and
 * returns the result as an Object. It logs the time in milliseconds before and after the call, so
 * the call's duration can be read from the log.
 */
package app.sdk.async;

import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;
import com.example.sdklibrary.utils.log.LeLanLog;

import api.WebServerApi2;

import java.util.Map;

public final class QueryPayOrderTask implements IDoInBackground {
    private final Map params;

    public QueryPayOrderTask(Map params) {
        this.params = params;
    }

    @Override
    public final Object doInBackground(IPublishProgress publisher, Object[] params) {
        // The captcha image (NumberVerifyInfo), or null when the request fails.
        Object captchaInfo = null;
        try {

            LeLanLog.d("queryPayOrder doInBackground before times = " + System.currentTimeMillis());
            // This uses the field this.params, not the array argument of the same name.
            captchaInfo = WebServerApi2.getCaptcha(this.params);
            LeLanLog.d("queryPayOrder doInBackground after times = " + System.currentTimeMillis());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return captchaInfo;
    }
}
