/*
 * Goes from the account register screen to the login screen via
 * StartActivityUtil.activityJumpAndFinish; the jump happens only when GeneralUtils.isFastClick
 * returns false for this tap.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class RegisterToLoginClick implements View.OnClickListener {
    public final AccountRegister register;

    public RegisterToLoginClick(AccountRegister register) {
        this.register = register;
    }

    @Override
    public final void onClick(View v) {
        if (!GeneralUtils.isFastClick()) {
            StartActivityUtil.activityJumpAndFinish(register, AccountLogin.class);
        }
    }
}
