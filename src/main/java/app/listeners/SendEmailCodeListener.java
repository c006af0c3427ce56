/*
 * Requests an email verification code on the forgot-password screen. The email field's text is
 * stored in activity.accountName and, if non-empty, passed to LeLanTasks.sendEmailCode, which
 * reports to the activity's emailCodeListener.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.ui.activity.ForgetActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;

import app.sdk.async.LeLanTasks;

// 发送邮箱验证监听
public  final class SendEmailCodeListener implements View.OnClickListener {
    public final ForgetActivity activity;
    public SendEmailCodeListener(ForgetActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        activity.accountName = EditTextUtil.getTrimmedText(activity.emailInput);
        if (!TextUtils.isEmpty(activity.accountName)) {
            // The get-code text is disabled and recolored before the request, so further taps are
            // ignored while it stays disabled. The value 3 is passed unchanged as sendEmailCode's
            // second argument.
            activity.getCodeText.setEnabled(false);
            activity.getCodeText.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.activity, "activityText")));
            LeLanTasks.sendEmailCode(activity.accountName, 3, activity.emailCodeListener);
        } else {
            // An empty email only shows the syhw_email_input_null_remind toast. accountName has
            // still been overwritten with the empty value.
            ToastUtil.showInfo(activity.activity, LanguageUtils.lanuage(activity.activity, "syhw_email_input_null_remind"));
        }
    }



}
