/*
 * Submits the phone bind: takes the number and code from the screen, caches both on it, and when
 * both are non-empty starts a background bind task whose result reaches the screen's bindListener.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.sdk.async.BindphoneBackgroundTask;
import app.sdk.async.LeLanTasks;
import app.sdk.async.PhoneBindPostExecute;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.PhoneBindListener;
import com.example.sdklibrary.ui.activity.PhoneBinding;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import java.util.HashMap;

public final class PhoneBindingSubmitClick implements View.OnClickListener {
    public final PhoneBinding binding;

    public PhoneBindingSubmitClick(PhoneBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        // The number is trimmed as in the send-code click; the code is read as entered.
        binding.cachedPhone = binding.phoneEdit.getText().toString().trim();
        // The code is cached in binding.smsCode before the check, so the screen keeps the last
        // entry even when the check fails.
        binding.smsCode = binding.smsCodeEdit.getText().toString();

        // Either field empty stops the request and shows one toast asking for both number and
        // code.
        if (!TextUtils.isEmpty(binding.cachedPhone) && !TextUtils.isEmpty(binding.smsCode)) {
            HashMap parameters = new HashMap<>();
            parameters.put("code", binding.smsCode);
            parameters.put("sms_type", LeLanConfig.getsms_type(2));
            parameters.put("phone_number", binding.cachedPhone);
            // The token is taken from the binding screen as it stands and sent with the code, the
            // number and the same sms_type as the send-code click.
            parameters.put("token", binding.token);

            PhoneBindListener PhoneBindListener = binding.bindListener;

            int taskType = LeLanTasks.DEFAULT_TYPE;
            LeLanAsyncTask.newBuilder().setDoInBackground(new BindphoneBackgroundTask(parameters))
                    .setPostExecute(new PhoneBindPostExecute(PhoneBindListener))
                    .start();
        } else {
            // 请输入手机号 验证码
            ToastUtil.showInfo(binding.activity,
                    LanguageUtils.lanuage(binding.activity, "syhw_phone_and_code_input_null_remind"));
        }

    }
}
