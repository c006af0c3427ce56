/*
 * Switches from SMS registration to account login on click, ignoring taps that
 * GeneralUtils.isFastClick reports as too quick; the jump goes through
 * StartActivityUtil.activityJumpAndFinish with the register as source.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class SmsRegisterToLoginClick implements View.OnClickListener {

    public final SMSRegister register;

    public SmsRegisterToLoginClick(SMSRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        // A tap rejected as too fast does nothing and gives no feedback.
        if (!GeneralUtils.isFastClick()) {
            StartActivityUtil.activityJumpAndFinish(register, AccountLogin.class);
        }
    }
}
