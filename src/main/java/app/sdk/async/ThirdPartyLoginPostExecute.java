/*
 * Completes a third-party login from its LoginData. On code 0 it sets LeLanConfig.is_real and
 * writes the oauthId into the response data. It then saves a SelectPhone record built from the
 * response, the constructor's oauthId and nickname, and the email and password entries of the
 * request params, and calls onLoginSuccess. Any other code is logged and reported through
 * onLonginFailed with the server message, so failures get their own callback here.
 */
package app.sdk.async;

import android.content.Context;
import android.util.Log;

import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.ui.activity.BaseActivity;
import com.example.sdklibrary.utils.UserUtils;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 第三方 - 登录 执行完doInBackgroud()后 被调用的后续动作.
 */

public final class ThirdPartyLoginPostExecute implements IPostExecute {

    /**
     * 传入的 OauthId码，保存到登录记录
     */
    public final String oauthId;
    /**
     * The request parameters. Only the "email" and "password" entries are read, and each must be a
     * String or null, or the casts below throw ClassCastException.
     */
    public final Map params;
    /**
     * 传入的 nickname，保存到登录记录
     */
    public final String nickname;
    /**
     * The BaseActivity given to the constructor, used as the Context when saving the record.
     */
    public final Context context;
    /**
     * 登录监听回调
     */
    public final Loginlistener listener;

    /**
     * The argument order differs from GoogleLoginPostExecute: the oauth ID comes first and the
     * listener last.
     */
    public ThirdPartyLoginPostExecute(String oauth_id, HashMap params, String personName, BaseActivity context2, Loginlistener loginlistener) {
        this.oauthId = oauth_id;
        this.params = params;
        this.nickname = personName;
        this.context = context2;
        this.listener = loginlistener;
    }


    @Override
    public void onPostExecute(Object result) {
        LoginData loginData = (LoginData) result;
        Log.d("AAA", "onPostExecute---");
        int code = loginData.getCode();
        loginData.getMessage();
        // Only code 0 saves a login record and calls onLoginSuccess.
        if (code == 0) {
            LeLanConfig.is_real = true;
            Log.e("Asynchronous", "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
            LoginData.DataBean data = loginData.getData();
            loginData.getData().setOauthId(oauthId);

            SelectPhone selectPhone = new SelectPhone();
            selectPhone.setAccount_id(data.getAccount_id());
            selectPhone.setShow_name(data.getShowName());
            selectPhone.setOauth_id(oauthId);
            // A missing "email" key makes Map.get return null, which is stored as the name.
            selectPhone.setName((String) params.get("email"));
            selectPhone.setNickname(nickname);
            // The password saved is the one sent in the request params, not one read from stored
            // user data as in GoogleLoginPostExecute.
            selectPhone.setPassword((String) params.get("password"));
            selectPhone.setUser_type(data.getShowLoginType() + "");
            selectPhone.setToken(data.getToken());
            // Minutes since the epoch, e.g. 180,000 ms gives 180 s, then 3 min, with integer
            // division.
            selectPhone.setLast_login_time(System.currentTimeMillis() / 1000 / 60);

            UserUtils.getInstance().saveLoginData(context, selectPhone);
            listener.onLoginSuccess(loginData);


        } else {
            //登陆不成功 或者意外
            LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
            // Only the message string reaches the listener; the code and data are not passed on.
            listener.onLonginFailed(loginData.getMessage());
        }

    }

}
