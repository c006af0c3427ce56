/*
 * Final step of the real-name authentication request: onPostExecute casts the result to
 * AuthenticationInfo and reports it through getauthenticationsuccess.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.AuthenticationInfo;
import com.example.sdklibrary.listener.AuthenticationListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

/**
 * @Description: 实名认证接口 - 最终执行 将结果通过监听返回给用户
 */

public final class AuthenticationPostExecute implements IPostExecute {
    /**
     * 实名认证监听
     */
    public final AuthenticationListener listener;

    public AuthenticationPostExecute(AuthenticationListener authenticationCallback) {
        this.listener = authenticationCallback;
    }

    @Override
    public void onPostExecute(Object result) {
        // The success callback gets every result, null included; telling success from failure is
        // left to the listener.
        AuthenticationInfo authenticationInfo = (AuthenticationInfo) result;
        listener.getauthenticationsuccess(authenticationInfo);
    }
}
