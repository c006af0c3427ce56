/*
 * Background step that requests a payment link through WebServerApi2.getMolPayUrl with the stored
 * params and returns the MolPayBean, or null if encoding fails.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.MolPayBean;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * @Description: 获取molPay 的支付链接
 */

public final class MolPayQueryBackgroundTask implements IDoInBackground {

    public final Map params;

    /**
     * Accepts any Map and keeps it by reference.
     */
    public MolPayQueryBackgroundTask(Map params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress callback, Object[] objects) {
        // Returns null rather than throwing when UnsupportedEncodingException occurs; the stack
        // trace is printed.
        MolPayBean molPayBean = null;
        try {
            molPayBean = WebServerApi2.getMolPayUrl(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return molPayBean;
    }
}
