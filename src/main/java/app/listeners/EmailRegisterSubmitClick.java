/*
 * Reads the email, verification code and password fields into the host, then registers or logs in
 * through LeLanTasks.startSocialLogin. Nothing is sent unless the agreement box is checked. The
 * init info's mail switch picks the form: any value other than "hidden" requires a verification
 * code and sends it, while "hidden" drops the code and checks the password format locally. Both
 * paths send the email as oauth_id, email and nickname with user_type "10". On success they
 * forward the login data with 4 to GeneralUtils.sendMessageToCallback and close the screen; on
 * failure they toast the error and keep the screen open.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.sdk.async.LeLanTasks;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;

public final class EmailRegisterSubmitClick implements View.OnClickListener {

    public final EmailRegisterActivity host;

    public EmailRegisterSubmitClick(EmailRegisterActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // Values are stored on the host before any check, so they remain set even when validation
        // fails below.
        host.pendingEmail = EditTextUtil.getTrimmedText(host.emailInput);
        host.verifyCode = EditTextUtil.getTrimmedText(host.verifyCodeInput);
        host.password = EditTextUtil.getTrimmedText(host.passwordInput);
        if (host.agreeChecked) {
            // Written as "hidden".equals(...), so a null switch value counts as not hidden and
            // takes the verification-code path.
            if (!"hidden".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanMailSwitch())) {
                if (TextUtils.isEmpty(host.pendingEmail) || TextUtils.isEmpty(host.verifyCode)
                        || TextUtils.isEmpty(host.password)) {
                    ToastUtil.showInfo(host.activity, LanguageUtils.lanuage(host.activity, "syhw_email_and_code_input_null_remind"));
                } else {
                    // This map differs from the hidden-switch map below only by the code entry.
                    HashMap map = new HashMap<>();
                    map.put("oauth_id", host.pendingEmail);
                    map.put("email", host.pendingEmail);
                    map.put("user_type", "10");
                    map.put("nickname", host.pendingEmail);
                    map.put("code", host.verifyCode);
                    map.put("sms_type", "email_user");
                    map.put("password", host.password);
                    // The anonymous listener holds host, so the screen stays referenced until the
                    // request calls back.
                    LeLanTasks.startSocialLogin(host, map, new Loginlistener() {
                        @Override
                        public final void onLoginSuccess(LoginData loginData) {
                            LeLanLog.d("EmailRegister onLoginSuccess loginData = " + loginData.toString());
                            GeneralUtils.sendMessageToCallback(4, loginData);
                            host.finish();
                        }

                        @Override
                        public final void onLonginFailed(String error) {
                            ToastUtil.showInfo(host.activity, error);
                            LeLanLog.d("EmailRegister onLonginFailed error = " + error);
                        }
                    });
                }
            } else if (TextUtils.isEmpty(host.pendingEmail) || TextUtils.isEmpty(host.password)) {
                ToastUtil.showInfo(host.activity, LanguageUtils.lanuage(host.activity, "syhw_message_input_null_remind"));
            } else if (!host.password.matches("^[a-zA-Z0-9_]{6,20}$")) {
                ToastUtil.showInfo(host.activity, LanguageUtils.lanuage(host.activity, "password_rules"));
            } else {
                HashMap map = new HashMap<>();
                map.put("oauth_id", host.pendingEmail);
                map.put("email", host.pendingEmail);
                map.put("user_type", "10");
                map.put("nickname", host.pendingEmail);
                map.put("sms_type", "email_user");
                map.put("password", host.password);
                LeLanTasks.startSocialLogin(host, map, new Loginlistener() {
                    @Override
                    public final void onLoginSuccess(LoginData loginData) {
                        LeLanLog.d("EmailRegister onLoginSuccess loginData = " + loginData.toString());
                        GeneralUtils.sendMessageToCallback(4, loginData);
                        host.finish();
                    }

                    @Override
                    public final void onLonginFailed(String error) {
                        ToastUtil.showInfo(host.activity, error);
                        LeLanLog.d("EmailRegister onLonginFailed error = " + error);
                    }
                });
            }
        } else {
            ToastUtil.showInfo(host.activity, LanguageUtils.lanuage(host.activity, "syhw_please_agree_protocol"));
        }
    }
}
