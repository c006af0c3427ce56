/*
 * Sends the user from the login screen to the phone register screen through
 * StartActivityUtil.activityJumpAndFinish, ignoring the click whenever GeneralUtils.isFastClick
 * returns true.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class LoginToPhoneRegisterClick implements View.OnClickListener {
    public final AccountLogin login;

    public LoginToPhoneRegisterClick(AccountLogin login) {
        this.login = login;
    }

    @Override
    public final void onClick(View v) {
        if (!GeneralUtils.isFastClick()) {
            StartActivityUtil.activityJumpAndFinish(login, PhoneRegister.class);
        }
    }
}
