/*
 * Goes from the account login screen to the SMS register screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class SmsRegisterJumpListener implements View.OnClickListener {
    public final AccountLogin activity;

    public SmsRegisterJumpListener(AccountLogin accountLogin) {
        this.activity = accountLogin;
    }

    @Override
    public final void onClick(View view) {
        // The jump runs only when GeneralUtils.isFastClick() reports false; a click it flags as
        // too quick does nothing.
        if (!GeneralUtils.isFastClick()) {
            StartActivityUtil.activityJumpAndFinish(this.activity, SMSRegister.class);
        }
    }
}
