/*
 * Background step that passes its request map to WebServerApi2.judgeBinding and returns the
 * BindingAccountListBean reply.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.BindingAccountListBean;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class BindingAccountListTask implements IDoInBackground {
    private final Map params;

    /**
     * Takes any Map implementation and keeps it by reference.
     */
    public BindingAccountListTask(Map params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress publishProgress, Object[] voids) {
        BindingAccountListBean result;
        try {
            result = WebServerApi2.judgeBinding(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Encoding errors are printed and reported as a null result.
            result = null;
        }
        return result;
    }
}
