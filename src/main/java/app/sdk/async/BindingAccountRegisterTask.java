/*
 * Runs in the background: it sends the stored parameter map to WebServerApi2.bindThirdAccount and
 * returns the resulting BindingAccount.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.BindingAccount;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class BindingAccountRegisterTask implements IDoInBackground {
    public final Map params;

    /**
     * Accepts any Map, not only a HashMap, and keeps the reference as given.
     */
    public BindingAccountRegisterTask(Map paramsHashMap) {
        this.params = paramsHashMap;
    }

    @Override
    public final Object doInBackground(IPublishProgress publisher, Object[] params) {
        BindingAccount info = null;
        try {
            info = WebServerApi2.bindThirdAccount(this.params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return info;
    }
}
