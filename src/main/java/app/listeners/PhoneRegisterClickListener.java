/*
 * Handles the phone login button. With the agreement accepted, it trims the phone, SMS code and
 * password fields into the register and builds the request map. It then checks the input and hands
 * valid input to LeLanTasks.startLogin together with the register's loginCallback.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

import app.sdk.async.LeLanTasks;

import java.util.HashMap;

/**
 * 手机登录按钮监听器
 */
public final class PhoneRegisterClickListener implements View.OnClickListener {

    public final PhoneRegister register;

    public PhoneRegisterClickListener(PhoneRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {

        // agreeChecked is the protocol agreement state. Without it, nothing is read or sent and
        // only a reminder is shown.
        if (register.agreeChecked) {
            register.phoneNumber = EditTextUtil.getTrimmedText(register.phoneEdit);
            register.smsCode = EditTextUtil.getTrimmedText(register.smsCodeEdit);
            register.password = EditTextUtil.getTrimmedText(register.passwordEdit);
            // The map is built before validation, so it is simply dropped when a check fails.
            HashMap<String, String> params = new HashMap<>();
            params.put("code", register.smsCode);
            params.put("sms_type", LeLanConfig.getsms_type(0));
            params.put("password", register.password);
            params.put("phone_number", register.phoneNumber);
            params.put("source", "password_login");

            // Any empty field stops here with one shared reminder; the password length is checked
            // only after all three fields are present.
            if (TextUtils.isEmpty(register.phoneNumber) || TextUtils.isEmpty(register.smsCode) || TextUtils.isEmpty(register.password)) {
                ToastUtil.showInfo(register.context, LanguageUtils.lanuage(register.context, "syhw_message_input_null_remind"));
            } else {
                int length = register.password.length();
                // Accepted lengths run from 6 to 20 inclusive, counted in chars after trimming: 5
                // and 21 are rejected, 6 and 20 pass.
                if (length < 6 || length > 20) {
                    ToastUtil.showInfo(register.context, LanguageUtils.lanuage(register.context, "syhw_password_length_remind"));
                } else {
                    // The outcome arrives through register.loginCallback, not through a return
                    // value.
                    LeLanTasks.startLogin(2, register.context, register.loginCallback, params);
                }
            }
        } else {
            ToastUtil.showInfo(register.context, LanguageUtils.lanuage(register.context, "syhw_please_agree_protocol"));
        }
    }
}
