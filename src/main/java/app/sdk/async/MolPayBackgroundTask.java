/*
 * Background step that passes the stored params to WebServerApi2.getPaypalUrl and returns the
 * MolPayBean it gives, or null on an encoding failure.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.MolPayBean;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 获取支付链接，返回 MolPayBean
 */

public final class MolPayBackgroundTask implements IDoInBackground {

    /**
     * Kept by reference, so the caller's map at run time is what is sent.
     */
    public final Map params;

    public MolPayBackgroundTask(HashMap params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress callback, Object[] objects) {
        // Holds the result of getPaypalUrl; it stays null if UnsupportedEncodingException is
        // caught.
        MolPayBean paypalBean = null;
        try {
            paypalBean = WebServerApi2.getPaypalUrl(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return paypalBean;
    }
}
