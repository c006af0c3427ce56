/*
 * Logs in with a phone number and SMS code typed on the SMSRegister screen, after checking
 * protocol agreement and that neither field is empty. A form that passes becomes a login request
 * sent through LeLanTasks.startLogin with the screen's loginListener.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.sdk.async.LeLanTasks;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

import java.util.HashMap;

public final class SmsLoginClickListener implements View.OnClickListener {
    public final SMSRegister register;

    public SmsLoginClickListener(SMSRegister smsRegister) {
        this.register = smsRegister;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are trimmed and stored on the screen before any check, even when agreeChecked
        // is false.
        this.register.lastPhoneNumber = EditTextUtil.getTrimmedText(this.register.phoneEditText);
        this.register.smsCode = EditTextUtil.getTrimmedText(this.register.smsCodeEditText);
        // When agreeChecked is false only the agree-protocol reminder shows and no request is made.
        if (this.register.agreeChecked) {
            if (!TextUtils.isEmpty(this.register.lastPhoneNumber) && !TextUtils.isEmpty(this.register.smsCode)) {
                // The request carries the code, the phone number, sms_type from
                // LeLanConfig.getsms_type(0) and source password_login.
                HashMap hashMap = new HashMap();
                hashMap.put("code", this.register.smsCode);
                hashMap.put("sms_type", LeLanConfig.getsms_type(0));
                hashMap.put("phone_number", this.register.lastPhoneNumber);
                hashMap.put("source", "password_login");
                LeLanTasks.startLogin(1, this.register.context, this.register.loginListener, hashMap);
                return;
            }
            // Example: phone 123 with a blank code after trimming fails here, and only the
            // reminder toast shows.
            ToastUtil.showInfo(this.register.context, LanguageUtils.lanuage(this.register.context, "syhw_phone_and_code_input_null_remind"));
            return;
        }
        ToastUtil.showInfo(this.register.context, LanguageUtils.lanuage(this.register.context, "syhw_please_agree_protocol"));
    }
}
