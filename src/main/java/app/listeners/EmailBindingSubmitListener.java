/*
 * Validates the email-binding form and submits it as a binding request in the background. A click
 * reads the three fields into the activity and stops with a toast if any field is empty or the
 * password breaks the allowed pattern. Otherwise it builds the request map and runs
 * BindingAccountRegisterTask, and BindingAccountPostExecute passes the result to the activity's
 * bindingListener.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.sdk.async.BindingAccountPostExecute;
import app.sdk.async.BindingAccountRegisterTask;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.ui.activity.EmailBindingActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import java.util.HashMap;

/**
 * 邮箱绑定提交
 */
public final class EmailBindingSubmitListener implements View.OnClickListener {

    public final EmailBindingActivity activity;

    public EmailBindingSubmitListener(EmailBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trimmed values are kept on the activity. The verification code goes into verifyCode
        // and is sent as "code".
        activity.email = EditTextUtil.getTrimmedText(activity.emailInput);
        activity.verifyCode = EditTextUtil.getTrimmedText(activity.verifyCodeInput);
        activity.password = EditTextUtil.getTrimmedText(activity.passwordInput);

        if (TextUtils.isEmpty(activity.email) || TextUtils.isEmpty(activity.verifyCode) || TextUtils.isEmpty(activity.password)) {
            ToastUtil.showInfo(activity.activity, LanguageUtils.lanuage(activity.activity, "syhw_message_input_null_remind"));
            return;
        }

        // The password must be 6 to 20 characters, each an ASCII letter, digit or underscore.
        // "abc_123" passes, while "abc12" (5 characters) and "abc-123" (hyphen) fail.
        if (!activity.password.matches("^[a-zA-Z0-9_]{6,20}$")) {
            ToastUtil.showInfo(activity.activity, LanguageUtils.lanuage(activity.activity, "password_rules"));
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        // The account id comes from the current login data, so this step needs a completed login.
        // The email is sent both as oauth_id and as nickname.
        param.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        param.put("token", LeLanConfig.login_token);
        param.put("oauth_id", activity.email);
        param.put("user_type", "10");
        param.put("nickname", activity.email);
        param.put("password", activity.password);
        param.put("sms_type", LeLanConfig.getsms_type(4));
        param.put("code", activity.verifyCode);

        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new BindingAccountRegisterTask(param))
                .setPostExecute(new BindingAccountPostExecute(activity.bindingListener))
                .start();
    }

}
