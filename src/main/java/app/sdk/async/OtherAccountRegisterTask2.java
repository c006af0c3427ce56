/*
 * Runs in the background: it signs the parameter map with ParamBuilder, posts it to the
 * other-account registration action and turns the reply into LoginData. An empty or null reply
 * becomes a LoginData with code 10001 and a localized error message. Callers therefore get an
 * error object in that case rather than null.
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

public final class OtherAccountRegisterTask2 implements IDoInBackground {
    public final Map params;

    public OtherAccountRegisterTask2(HashMap paramsHashMap) {
        this.params = paramsHashMap;
    }

    @Override
    public final Object doInBackground(IPublishProgress publisher, Object[] params) {
        // Returned as null only when the request throws.
        LoginData data = null;
        try {
            CommonParameter commonParameter = WebServerApi2.commonParameter;
            LeLanLog.d("LeLanProxy WebServerApi.ACTION_OTHER_ACCOUNT_REGISTER" + ApiConstants.ACTION_OTHER_ACCOUNT_REGISTER);
            // The signed map is posted, not the raw one. Here this.params refers to the field, not
            // the array argument.
            String result = HttpPoster.httpPost(ApiConstants.ACTION_OTHER_ACCOUNT_REGISTER, ParamBuilder.getInstance().buildSignedParams(this.params));
            // TextUtils.isEmpty is true for both null and an empty string, so either reply takes
            // the error-object path.
            if (TextUtils.isEmpty(result)) {
                data = new LoginData();
                data.setCode(10001);
                data.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(),"syhw_server_exection_data_error"));
            } else {
                // The parser is keyed by the same action constant. A reply parsed into another
                // type fails the cast, which the catch below also turns into null.
                data = (LoginData) ResponseParser.parseResponse(ApiConstants.ACTION_OTHER_ACCOUNT_REGISTER, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
