/*
 * Completes a regular login. On code 0 it sets LeLanConfig.is_real and saves a SelectPhone record
 * through UserUtils, then calls onLoginSuccess. The record holds the account ID, display name,
 * login type, token and login minute. Other codes are only logged and still go to onLoginSuccess
 * with the same LoginData.
 */
package app.sdk.async;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.utils.UserUtils;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * @Description: 登录接口 执行完doInBackgroud()后 被调用的后续动作.
 */

public final class LoginSuccessPostExecute implements IPostExecute {

    /**
     * The Activity passed in, used only as the Context when saving the login record.
     */
    public final Context context;
    /**
     * 登录监听回调
     */
    public final Loginlistener listener;

    public LoginSuccessPostExecute(Activity activity, Loginlistener loginlistener) {
        context = activity;
        listener = loginlistener;
    }


    @Override
    public void onPostExecute(Object result) {
        LoginData loginData = (LoginData) result;
        int code = loginData.getCode();
        loginData.getMessage();
        // Only code 0 saves a record; the listener is called on both paths.
        if (code == 0) {
            LeLanConfig.is_real = true;
            Log.e("Asynchronous", "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
            LoginData.DataBean data = loginData.getData();
            // Unlike the third-party variants, no oauth ID, name, nickname or password is set on
            // this record.
            SelectPhone selectPhone = new SelectPhone();
            selectPhone.setAccount_id(data.getAccount_id());
            selectPhone.setShow_name(data.getShowName());
            selectPhone.setUser_type(data.getShowLoginType() + "");
            selectPhone.setToken(data.getToken());
            // Whole minutes since the epoch by integer division, e.g. 125,000 ms gives 125 s, then
            // 2 min.
            selectPhone.setLast_login_time(System.currentTimeMillis() / 1000 / 60);
            UserUtils.getInstance().saveLoginData(context, selectPhone);
            listener.onLoginSuccess(loginData);
        } else {
            //登陆不成功 或者意外
            LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
            // Failure is reported through onLoginSuccess too; the listener must read the code in
            // loginData.
            listener.onLoginSuccess(loginData);
        }

    }

}
