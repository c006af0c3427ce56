/*
 * Handles a login response. On code 0 it sets LeLanConfig.is_real to true, tags the response data
 * with the OAuth id, then builds a SelectPhone account record and saves it through UserUtils
 * before notifying the listener. On any other code it only logs and notifies. Both outcomes go to
 * onFacebookLoginSuccess, so the listener has to read getCode() itself to tell them apart.
 */
package app.sdk.async;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.FacebookLoginListener;
import com.example.sdklibrary.utils.UserUtils;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

public final class FacebookLoginCallback implements IPostExecute {

    public final FacebookLoginListener listener;
    public final String oauthId;
    public final String nickname;
    public final Context context;

    public FacebookLoginCallback(Context context, FacebookLoginListener listener, String oauthId, String nickname) {
        this.oauthId = oauthId;
        this.nickname = nickname;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onPostExecute(Object result) {
        /**
         * 登录回调
         */
        LoginData data = (LoginData) result;
        // The result must be non-null, because a null would throw at getCode().
        int code = data.getCode();
        String msg = data.getMessage();
        if (code == 0) {
            LeLanConfig.is_real = true;
            Log.e("Asynchronous", "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
            LoginData.DataBean loginData = data.getData();
            // The id is set on the same DataBean that loginData holds, so the listener receives it
            // inside data.
            data.getData().setOauthId(this.oauthId);
            SelectPhone selectPhone = new SelectPhone();
            selectPhone.setAccount_id(loginData.getAccount_id());
            selectPhone.setShow_name(loginData.getShowName());

            selectPhone.setOauth_id(this.oauthId);
            selectPhone.setNickname(this.nickname);

            // The context is cast to Activity for the password lookup. A non-Activity context
            // therefore throws ClassCastException on a successful login.
            selectPhone.setPassword(UserUtils.getInstance().getUserPassword((Activity) this.context, loginData.getAccount_id()));
            selectPhone.setName(loginData.getName());
            selectPhone.setUser_type(loginData.getShowLoginType() + "");
            selectPhone.setToken(loginData.getToken());
            // Stored in whole minutes since the epoch. For example, 120,000 ms becomes 120
            // seconds, then 2 minutes.
            selectPhone.setLast_login_time((System.currentTimeMillis() / 1000 / 60));
            // The record is saved before the listener is notified.
            UserUtils.getInstance().saveLoginData(this.context, selectPhone);
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", loginData.getToken());
            listener.onFacebookLoginSuccess(data);

        } else {
            LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
            listener.onFacebookLoginSuccess(data);
        }
    }
}
