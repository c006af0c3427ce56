/*
 * Goes from the register screen to the login screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class RegisterToLoginClickListener implements View.OnClickListener {
    public final AccountRegister register;

    public RegisterToLoginClickListener(AccountRegister accountRegister) {
        this.register = accountRegister;
    }

    @Override
    public final void onClick(View view) {
        // The jump runs only when GeneralUtils.isFastClick() reports false, so a click it flags as
        // too quick does nothing.
        if (!GeneralUtils.isFastClick()) {
            StartActivityUtil.activityJumpAndFinish(this.register, AccountLogin.class);
        }
    }
}
