/*
 * Requests an SMS code for the phone number typed on the SMSRegister screen. The trimmed number is
 * stored on the screen and sent with sms_type in a background AllbackinfoFetchTask. The result
 * then goes to SmsCodeSuccessNotifier, which wraps the screen's smsCodeListener.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.sdk.async.AllbackinfoFetchTask;
import app.sdk.async.SmsCodeSuccessNotifier;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import java.util.HashMap;

public final class SmsSendClickListener implements View.OnClickListener {
    public final SMSRegister register;

    public SmsSendClickListener(SMSRegister smsRegister) {
        this.register = smsRegister;
    }

    @Override
    public final void onClick(View view) {
        this.register.lastPhoneNumber = EditTextUtil.getTrimmedText(this.register.phoneEditText);
        if (!TextUtils.isEmpty(this.register.lastPhoneNumber)) {
            // The number and the listener are read at click time, so a listener set on the screen
            // afterwards does not reach this request.
            String phoneNumber = this.register.lastPhoneNumber;
            SmsCodelistener smsCodeListener = this.register.smsCodeListener;
            HashMap hashMap = new HashMap();
            // sms_type comes from LeLanConfig.getsms_type(0), the same call the SMS login request
            // uses.
            hashMap.put("sms_type", LeLanConfig.getsms_type(0));
            hashMap.put("phone_number", phoneNumber);
            LeLanAsyncTask.newBuilder().setDoInBackground(new AllbackinfoFetchTask(hashMap))
                    .setPostExecute(new SmsCodeSuccessNotifier(smsCodeListener)).start(new Void[0]);
        } else {
            // An empty number after trimming sends nothing and shows the phone reminder instead.
            ToastUtil.showInfo(this.register.context, LanguageUtils.lanuage(this.register.context, "syhw_phone_input_null_remind"));
        }
    }
}
