/*
 * Validates the account binding form and starts the binding request. The click first requires the
 * agreement box, then rejects rapid repeat clicks. It then reads the account and password fields
 * into host fields and checks the password length. Finally it builds a request map from the
 * inputs, the cached login data and the stored login token. LoginBackgroundTask runs the request
 * in the background, and BindingSyLoginPostExecute, given the host's loginListener, handles the
 * result.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.sdk.async.BindingSyLoginPostExecute;
import app.sdk.async.LeLanTasks;
import app.sdk.async.LoginBackgroundTask;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import java.util.HashMap;

public final class BindingSyAccountSubmitClick implements View.OnClickListener {

    public final BindingSyAccountActivity host;

    public BindingSyAccountSubmitClick(BindingSyAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (host.agreeChecked) {
            if (BindingSyAccountActivity.isFastClick()) {
                ToastUtil.showInfo(host.context, LanguageUtils.lanuage(host.context, "syhw_operation_quick_hint"));
            } else {
                // agreementTitle holds the password text here. Both values are stored on the host
                // before any check, so they stay there even when validation rejects them.
                host.accountName = host.accountEdit.getText().toString();
                host.agreementTitle = host.passwordEdit.getText().toString();
                if (!TextUtils.isEmpty(host.accountName) && !TextUtils.isEmpty(host.agreementTitle)) {
                    // Length is counted in chars, so a 5-char password such as "abc12" is rejected
                    // while 6 to 20 chars pass. No character rule is applied here.
                    if (host.agreementTitle.length() < 6 || host.agreementTitle.length() > 20) {
                        ToastUtil.showInfo(host.context, LanguageUtils.lanuage(host.context, "syhw_password_length_remind"));
                        return;
                    }
                    HashMap map = new HashMap<>();
                    map.put("name", host.accountName);
                    map.put("password", host.agreementTitle);
                    map.put("user_type", LeLanSDK.getInstance().getLoginData().getData().getUser_type());
                    map.put("oauth_id", LeLanSDK.getInstance().getLoginData().getData().getOauthId());
                    map.put("token", LeLanConfig.login_token);
                    int taskState = LeLanTasks.DEFAULT_TYPE;
                    // new Void[0] passes no task arguments; all request data travels in the map
                    // handed to LoginBackgroundTask.
                    LeLanAsyncTask.newBuilder()
                            .setDoInBackground(new LoginBackgroundTask(map))
                            .setPostExecute(new BindingSyLoginPostExecute(host.loginListener))
                            .start(new Void[0]);
                } else {
                    ToastUtil.showInfo(host.context, LanguageUtils.lanuage(host.context, "syhw_password_null_remind"));
                }
            }
        } else {
            Toast.makeText(host, LanguageUtils.lanuage(host.context, "syhw_please_agree_protocol"), Toast.LENGTH_SHORT).show();
        }
    }
}
