/*
 * Post step for a login reply: on code 0 it sets LeLanConfig.is_real, may store the returned token
 * in LeLanConfig.login_token, builds a SelectPhone record from the reply, saves it through
 * UserUtils, then notifies the listener. The name and password in that record depend on loginType:
 * the request map for DEFAULT_TYPE, a matching saved account for type 3, and none for other types.
 * A non-zero code skips all saving and goes straight to the listener.
 */
package app.sdk.async;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.utils.UserUtils;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoginPostExecute implements IPostExecute {

    private final int loginType;
    private final Loginlistener listener;
    private final Context context;
    /**
     * Request map shared with the background step; read only when loginType is DEFAULT_TYPE, to
     * recover name and password.
     */
    private final Map params;

    public LoginPostExecute(int loginType, Activity context, Loginlistener listener, HashMap params) {
        this.loginType = loginType;
        this.params = params;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object o) {
        LoginData result = (LoginData) o;

        int code = result.getCode();
        String message = result.getMessage();

        // Only code 0 changes global config and saved accounts; all the steps below depend on it.
        if (code == 0) {
            LeLanConfig.is_real = true;

            // login_token is replaced only when data is present and its token is non-empty;
            // otherwise the earlier login_token stays as it was.
            if (result == null || result.getData() == null) {
            } else if (TextUtils.isEmpty(result.getData().getToken())) {

            } else {
                LeLanConfig.login_token = result.getData().getToken();

            }
            Log.e("Asynchronous", "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
            // dataBean is used with no null check from here on, so a code-0 reply must carry data.
            LoginData.DataBean dataBean = result.getData();

            SelectPhone sp = new SelectPhone();
            sp.setAccount_id(dataBean.getAccount_id());
            sp.setShow_name(dataBean.getShowName());
            sp.setNickname(dataBean.getNickName());
            // user_type is stored as the string form of showLoginType.
            sp.setUser_type(dataBean.getShowLoginType() + "");
            Log.e("Asynchronous", "onPostExecute:    dataBean.getShowLoginType()   " + dataBean.getShowLoginType());

            sp.setToken(dataBean.getToken());
            // Login time is kept in whole minutes since the epoch: milliseconds divided by 1000
            // and then by 60 with long division, so 1,700,000,000,000 ms becomes 1,700,000,000 s
            // and then 28,333,333 minutes.
            sp.setLast_login_time(System.currentTimeMillis() / 1000 / 60);
            // For DEFAULT_TYPE the credentials come from the request map this login was sent with.
            if (loginType == LeLanTasks.DEFAULT_TYPE) {
                sp.setName((String) params.get("name"));
                sp.setPassword((String) params.get("password"));
            } else if (loginType == 3) {
                // reuse the stored credentials of the matching saved account
                List<SelectPhone> selectPhoneList = UserUtils.getInstance().getSelectPhoneList(LeLanSDK.getInstance().getContext());
                // Every saved account is scanned; if several share the reply's account id the last
                // one wins, since each match overwrites name and password, and with no match both
                // stay unset.
                for (int i = 0; i < selectPhoneList.size(); i++) {
                    selectPhoneList.get(i).getName();
                    if (dataBean.getAccount_id().equals(selectPhoneList.get(i).getAccount_id())) {
                        sp.setName(selectPhoneList.get(i).getName());
                        sp.setPassword(selectPhoneList.get(i).getPassword());
                    }

                }
            }
            // Saving comes before the callback, so the stored record is already in place when
            // onLoginSuccess runs.
            UserUtils.getInstance().saveLoginData(context, sp);
            listener.onLoginSuccess(result);
        } else {
            LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
            // A non-zero code leaves config and saved accounts untouched; the listener still
            // receives the result through onLoginSuccess and has to check its code itself.
            listener.onLoginSuccess(result);
        }
    }
}
