/*
 * Flips the email registration activity's agreeChecked flag on each click and shows the matching
 * checked or unchecked image on confirmCheckButton.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 处理用户协议勾选
 */
public final class EmailAgreementToggle implements View.OnClickListener {

    public final EmailRegisterActivity activity;

    public EmailAgreementToggle(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.agreeChecked) {
            activity.agreeChecked = false;
            // The drawable is resolved with the activity's own activity field as the context, not
            // with the clicked view.
            activity.confirmCheckButton.setImageResource(ResourceUtil.getDrawableId(activity.activity, "accept_useragreement_false"));
        } else {
            activity.agreeChecked = true;
            activity.confirmCheckButton.setImageResource(ResourceUtil.getDrawableId(activity.activity, "accept_useragreement_true"));
        }
    }
}
