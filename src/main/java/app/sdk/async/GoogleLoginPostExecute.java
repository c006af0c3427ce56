/*
 * Finishes a third-party login. On response code 0 it sets LeLanConfig.is_real and stamps the
 * oauthId on the response data. It then builds a SelectPhone login record and saves it through
 * UserUtils before notifying the GoogleLoginListener. On any other code it only logs, and both
 * paths end in onGoogleLoginSuccess with the same LoginData.
 */
package app.sdk.async;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.GoogleLoginListener;
import com.example.sdklibrary.utils.UserUtils;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * @Description: 第三方 - 登录 执行完doInBackgroud()后 被调用的后续动作.
 */

public final class GoogleLoginPostExecute implements IPostExecute {

    /**
     * 传入的 OauthId码，保存到登录记录
     */
    public final String oauthId;
    /**
     * 传入的 nickname，保存到登录记录
     */
    public final String nickname;
    /**
     * Used to save the login record; it is also cast to Activity to read the stored password, so
     * it has to be an Activity instance.
     */
    public final Context context;
    public final GoogleLoginListener listener;

    public GoogleLoginPostExecute(Context context, GoogleLoginListener listener, String oauth_id, String personName) {
        this.oauthId = oauth_id;
        this.nickname = personName;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void onPostExecute(Object result) {
        LoginData loginData = (LoginData) result;
        // Code 0 marks success; any other value, negative included, takes the else branch.
        int code = loginData.getCode();
        loginData.getMessage();
        if (code == 0) {
            LeLanConfig.is_real = true;
            Log.e("Asynchronous", "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
            LoginData.DataBean data = loginData.getData();
            // Sets the oauthId on the response data before that data is handed to the listener.
            loginData.getData().setOauthId(oauthId);
            SelectPhone selectPhone = new SelectPhone();
            selectPhone.setAccount_id(data.getAccount_id());
            selectPhone.setShow_name(data.getShowName());
            selectPhone.setOauth_id(oauthId);
            selectPhone.setName(data.getName());
            selectPhone.setNickname(nickname);
            // The password is not in the response; UserUtils looks it up from stored user data by
            // account ID.
            selectPhone.setPassword(UserUtils.getInstance().getUserPassword((Activity) context, data.getAccount_id()));
            // Stored as a string, e.g. a login type of 2 becomes "2".
            selectPhone.setUser_type(data.getShowLoginType() + "");
            selectPhone.setToken(data.getToken());
            // Stored in whole minutes since the epoch: 1,700,000,123,456 ms / 1000 = 1,700,000,123
            // s, / 60 = 28,333,335 min, with integer division dropping each remainder.
            selectPhone.setLast_login_time(System.currentTimeMillis() / 1000 / 60);
            UserUtils.getInstance().saveLoginData(context, selectPhone);
            listener.onGoogleLoginSuccess(loginData);
        } else {
            LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
            // Failure also goes to onGoogleLoginSuccess, so the listener must read the code to
            // tell it apart.
            listener.onGoogleLoginSuccess(loginData);
        }
    }

}
