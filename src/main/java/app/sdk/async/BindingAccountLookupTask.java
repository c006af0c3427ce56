/*
 * Runs in the background: it sends the stored parameter map to WebServerApi2.judgeBindingEmail and
 * returns the resulting BindingAccount.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.BindingAccount;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class BindingAccountLookupTask implements IDoInBackground {
    public final Map params;

    public BindingAccountLookupTask(HashMap paramsHashMap) {
        this.params = paramsHashMap;
    }

    @Override
    public final Object doInBackground(IPublishProgress publisher, Object[] params) {
        BindingAccount info = null;
        try {
            // This uses the field this.params; the params argument of the same name shadows it
            // inside this method.
            info = WebServerApi2.judgeBindingEmail(this.params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return info;
    }
}
