/*
 * Runs in the background: it sends the stored parameter map to WebServerApi2.returnMycardPayResult
 * and returns the Allbackinfo it yields.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.Allbackinfo;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class AllbackinfoTask2 implements IDoInBackground {
    public final Map params;

    public AllbackinfoTask2(Map paramsHashMap) {
        this.params = paramsHashMap;
    }

    @Override
    public final Object doInBackground(IPublishProgress publisher, Object[] params) {
        Allbackinfo info = null;
        try {
            // The field this.params is sent, not the array argument of the same name.
            info = WebServerApi2.returnMycardPayResult(this.params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return info;
    }


}
