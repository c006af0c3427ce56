/*
 * Requests an SMS code for the phone binding screen: reads the number, caches it on the screen,
 * and starts a background task whose result goes to the screen's smsListener.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.sdk.async.AllbackinfoFetchTask;
import app.sdk.async.LeLanTasks;
import app.sdk.async.SmsCodeSuccessNotifier;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.ui.activity.PhoneBinding;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import java.util.HashMap;

public final class PhoneBindingSendSmsClick implements View.OnClickListener {

    public final PhoneBinding binding;

    public PhoneBindingSendSmsClick(PhoneBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {

        binding.cachedPhone = EditTextUtil.getTrimmedText(binding.phoneEdit);
        // With an empty number no request starts; the reminder toast asking for a phone number is
        // shown instead.
        if (!TextUtils.isEmpty(binding.cachedPhone)) {
            String phone = binding.cachedPhone;
            SmsCodelistener smsCodeListener = binding.smsListener;
            int taskType = LeLanTasks.DEFAULT_TYPE;
            HashMap parameters = new HashMap<>();
            // sms_type comes from LeLanConfig.getsms_type(2), the same argument
            // PhoneBindingSubmitClick uses, so the code request and the bind request carry one
            // type.
            parameters.put("sms_type", LeLanConfig.getsms_type(2));
            parameters.put("phone_number", phone);
            LeLanAsyncTask.newBuilder().setDoInBackground(new AllbackinfoFetchTask(parameters))
                    .setPostExecute(new SmsCodeSuccessNotifier(smsCodeListener))
                    .start();
        } else {
            //  请输入手机号
            ToastUtil.showInfo(binding.activity, LanguageUtils.lanuage(binding.activity, "syhw_phone_input_null_remind"));
        }
    }
}
