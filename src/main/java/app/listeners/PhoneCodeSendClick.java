/*
 * Sends an SMS code request from the phone-register screen. The number from phoneEdit is stored in
 * phoneNumber. If it is non-empty, a background AllbackinfoFetchTask runs with sms_type and
 * phone_number, and an SmsCodeSuccessNotifier built with the activity's smsCodeCallback handles
 * its result. An empty number only shows a reminder toast.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import app.sdk.async.AllbackinfoFetchTask;
import app.sdk.async.LeLanTasks;
import app.sdk.async.SmsCodeSuccessNotifier;

import java.util.HashMap;

public final class PhoneCodeSendClick implements View.OnClickListener {

    public final PhoneRegister register;

    public PhoneCodeSendClick(PhoneRegister phoneRegister) {
        this.register = phoneRegister;
    }

    @Override
    public final void onClick(View view) {
        this.register.phoneNumber = EditTextUtil.getTrimmedText(this.register.phoneEdit);
        if (!TextUtils.isEmpty(this.register.phoneNumber)) {
            String phoneNumber = this.register.phoneNumber;
            SmsCodelistener listener = this.register.smsCodeCallback;
            int requestCode = LeLanTasks.DEFAULT_TYPE;
            HashMap map = new HashMap<>();
            // sms_type is read from LeLanConfig.getsms_type(0) on each tap. No button is disabled
            // and no loading dialog is shown here, so each repeated tap starts a new request.
            map.put("sms_type", LeLanConfig.getsms_type(0));
            map.put("phone_number", phoneNumber);
            LeLanAsyncTask.newBuilder().setDoInBackground(new AllbackinfoFetchTask(map))
                    .setPostExecute(new SmsCodeSuccessNotifier(listener)).start(new Void[0]);
            return;
        }
        ToastUtil.showInfo(this.register.context, LanguageUtils.lanuage(this.register.context, "syhw_phone_input_null_remind"));
    }
}
