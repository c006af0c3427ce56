/*
 * Switches from the account register screen to the phone register screen with
 * StartActivityUtil.activityJumpAndFinish, skipping any tap for which GeneralUtils.isFastClick
 * returns true.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class RegisterToPhoneClick implements View.OnClickListener {
    public final AccountRegister register;

    public RegisterToPhoneClick(AccountRegister register) {
        this.register = register;
    }

    @Override
    public final void onClick(View v) {
        if (!GeneralUtils.isFastClick()) {
            StartActivityUtil.activityJumpAndFinish(register, PhoneRegister.class);
        }
    }
}
