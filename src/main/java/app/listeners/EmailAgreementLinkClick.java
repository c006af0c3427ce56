/*
 * Opens the user-agreement screen from the email registration activity on each click through
 * StartActivityUtil.activityJumpNotFinish; the listener holds nothing but the activity reference.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 打开用户协议页面
 */
public final class EmailAgreementLinkClick implements View.OnClickListener {

    public final EmailRegisterActivity activity;

    public EmailAgreementLinkClick(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StartActivityUtil.activityJumpNotFinish(activity, UseragreementActivity.class);
    }
}
