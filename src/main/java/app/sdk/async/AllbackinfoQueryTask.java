/*
 * Background step that passes its request map to WebServerApi2.checkOrder and returns the
 * Allbackinfo that call yields.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.Allbackinfo;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class AllbackinfoQueryTask implements IDoInBackground {
    private final Map params;

    /**
     * Accepts any Map implementation, not only a HashMap as several sibling tasks require.
     */
    public AllbackinfoQueryTask(Map params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress publishProgress, Object[] voids) {
        Allbackinfo result;
        try {
            result = WebServerApi2.checkOrder(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An encoding failure prints its stack trace, and null is returned in place of a
            // result.
            result = null;
        }
        return result;
    }
}
