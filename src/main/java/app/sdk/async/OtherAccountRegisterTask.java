/*
 * Background step that calls the server directly rather than through a WebServerApi2 wrapper: it
 * signs the request map with ParamBuilder, posts it with HttpPoster to
 * ACTION_OTHER_ACCOUNT_REGISTER, and parses the reply into LoginData. An empty reply is turned
 * into a LoginData carrying a localized error message and code 10001, so callers get a result
 * object rather than null in that case.
 */
package app.sdk.async;

import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.utils.LanguageUtils;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;
import com.example.sdklibrary.utils.log.LeLanLog;

import api.ApiConstants;
import api.HttpPoster;
import api.ParamBuilder;
import api.ResponseParser;
import api.WebServerApi2;

import java.util.HashMap;
import java.util.Map;

public final class OtherAccountRegisterTask implements IDoInBackground {
    private final Map params;

    public OtherAccountRegisterTask(HashMap params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress publishProgress, Object[] voids) {
        LoginData result;
        CommonParameter commonParameter = WebServerApi2.commonParameter;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_OTHER_ACCOUNT_REGISTER" + ApiConstants.ACTION_OTHER_ACCOUNT_REGISTER);
        // The signed map built by buildSignedParams is what gets posted; the reply body comes back
        // as a String that TextUtils.isEmpty checks below for both null and empty.
        String response = HttpPoster.httpPost(ApiConstants.ACTION_OTHER_ACCOUNT_REGISTER, ParamBuilder.getInstance().buildSignedParams(params));
        if (TextUtils.isEmpty(response)) {
            // empty server response is reported as a data error
            result = new LoginData();
            // The message is looked up by key in the SDK's language resources, using the context
            // held by LeLanSDK.
            result.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(),
                    "syhw_server_exection_data_error"));
            result.setCode(10001);
        } else {
            // The parser's return value is cast to LoginData, so for this action it has to produce
            // that type.
            result = (LoginData) ResponseParser.parseResponse(ApiConstants.ACTION_OTHER_ACCOUNT_REGISTER, response);
        }
        return result;
    }
}
