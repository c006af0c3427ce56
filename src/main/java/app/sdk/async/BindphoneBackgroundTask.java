/*
 * Background step of phone binding: sends the stored params to WebServerApi2.phoneBinding and
 * returns the Bindphone it yields, or null if encoding fails.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.Bindphone;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 手机绑定接口
 */

public final class BindphoneBackgroundTask implements IDoInBackground {

    /**
     * Kept by reference; the caller's map as it stands when the task runs is sent.
     */
    public final Map params;

    public BindphoneBackgroundTask(HashMap params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress callback, Object[] objects) {
        // Null is returned when UnsupportedEncodingException is caught, so callers see null rather
        // than an exception.
        Bindphone bindphone = null;
        try {
            bindphone = WebServerApi2.phoneBinding(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bindphone;
    }
}
