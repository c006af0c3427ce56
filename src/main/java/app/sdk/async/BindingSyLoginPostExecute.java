/*
 * Delivers the result of the account-binding login to a login callback by casting it to LoginData
 * and calling onLoginSuccess.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

/**
 * @Description: 登录-绑定账号-接口 - 最终跳转 将结果通过回调返回给用户
 */

public final class BindingSyLoginPostExecute implements IPostExecute {

    /**
     * 登录监听回调
     */
    public final Loginlistener listener;

    /**
     * Only a BindingSyAccountActivity.LoginCallback is accepted, yet it is stored as a
     * Loginlistener, so that callback type must implement Loginlistener for this to compile.
     */
    public BindingSyLoginPostExecute(BindingSyAccountActivity.LoginCallback bindingSyLoginCallback) {
        this.listener = bindingSyLoginCallback;
    }


    @Override
    public void onPostExecute(Object result) {
        // Unlike LoginSuccessPostExecute, nothing is saved and the code is not checked;
        // onLoginSuccess receives every result.
        LoginData loginData = (LoginData) result;
        listener.onLoginSuccess(loginData);
    }

}
