/*
 * Post step for a login started with a SwitchAccountNewActivity as context: on code 0 it sets
 * LeLanConfig.is_real, sets the oauth id on the reply's data, saves a SelectPhone record built
 * from the reply, the constructor's oauth id and nickname, and the password UserUtils already
 * holds for that account, then calls onLoginSuccess. A non-zero code saves nothing and passes only
 * the message to onLonginFailed. Unlike LoginPostExecute it never touches login_token.
 */
package app.sdk.async;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.utils.UserUtils;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.example.sdklibrary.utils.log.LeLanLog;

public final class SwitchAccountLoginPostExecute implements IPostExecute {
    private final String oauth_id;
    private final String nickname;
    private final Loginlistener listener;
    /**
     * Held as a Context but always given a SwitchAccountNewActivity by the constructor, which is
     * why the cast to Activity for getUserPassword succeeds.
     */
    private final Context context;


    public SwitchAccountLoginPostExecute(String oauth_id, String nickname, SwitchAccountNewActivity context, Loginlistener listener) {
        this.oauth_id = oauth_id;
        this.nickname = nickname;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object o) {
        LoginData result = (LoginData) o;

        int code = result.getCode();
        String message = result.getMessage();

        if (code == 0) {
            LeLanConfig.is_real = true;
            Log.e("Asynchronous", "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
            LoginData.DataBean dataBean = result.getData();
            // The oauth id is set on the reply's data before the listener receives the result.
            result.getData().setOauthId(oauth_id);
            SelectPhone sp = new SelectPhone();
            sp.setAccount_id(dataBean.getAccount_id());
            sp.setShow_name(dataBean.getShowName());
            sp.setOauth_id(oauth_id);
            sp.setName(dataBean.getName());
            // nickname comes from the constructor, not from the reply.
            sp.setNickname(nickname);
            // The password is read from what UserUtils already stores for this account id; the
            // reply supplies none.
            sp.setPassword(UserUtils.getInstance().getUserPassword(((Activity) context), dataBean.getAccount_id()));
            sp.setUser_type(dataBean.getShowLoginType() + "");
            sp.setToken(dataBean.getToken());
            // Whole minutes since the epoch, from milliseconds divided by 1000 and then by 60.
            sp.setLast_login_time(System.currentTimeMillis() / 1000 / 60);
            UserUtils.getInstance().saveLoginData(context, sp);

            listener.onLoginSuccess(result);
        } else {
            LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");

            listener.onLonginFailed(message);
        }
    }

}
