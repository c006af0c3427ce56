/*
 * Opens the user agreement from the user centre. Each click starts UseragreementActivity through
 * activityJumpNotFinish with no "type" extra, unlike the privacy-agreement listener, which passes
 * "secretAgreement".
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * UserCenter打开用户协议Listener
 */

public final class UserCenterAgreementListener implements View.OnClickListener {

    public final UserCenter activity;

    public UserCenterAgreementListener(UserCenter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StartActivityUtil.activityJumpNotFinish(activity, UseragreementActivity.class);

    }

}
