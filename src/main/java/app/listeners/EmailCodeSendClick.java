/*
 * Requests an email verification code on the email-register screen. The address from emailInput is
 * saved in pendingEmail. If it is non-empty, getCodeText is disabled and recoloured and
 * LeLanTasks.sendEmailCode is called with the activity's emailCodeListener; otherwise a reminder
 * toast appears.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;

import app.sdk.async.LeLanTasks;

public final class EmailCodeSendClick implements View.OnClickListener {

    public final EmailRegisterActivity activity;

    public EmailCodeSendClick(EmailRegisterActivity emailRegister) {
        this.activity = emailRegister;
    }

    @Override
    public final void onClick(View view) {
        this.activity.pendingEmail = EditTextUtil.getTrimmedText(this.activity.emailInput);
        if (!TextUtils.isEmpty(this.activity.pendingEmail)) {
            // Disabling the button first blocks repeated taps while a request is out. This
            // listener never re-enables it.
            this.activity.getCodeText.setEnabled(false);
            this.activity.getCodeText.setTextColor(this.activity.getResources().getColor(ResourceUtil.getColorId(this.activity.activity, "activityText")));
            LeLanTasks.sendEmailCode(this.activity.pendingEmail, 5, this.activity.emailCodeListener);
            return;
        }
        ToastUtil.showInfo(this.activity.activity, LanguageUtils.lanuage(this.activity.activity, "syhw_email_input_null_remind"));
    }
}
