/*
 * Opens the user agreement screen from the account register screen through
 * StartActivityUtil.activityJumpNotFinish, with no fast-click guard, unlike the register screen's
 * other navigation clicks.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class RegisterAgreementClick implements View.OnClickListener {
    public final AccountRegister register;

    public RegisterAgreementClick(AccountRegister register) {
        this.register = register;
    }

    @Override
    public final void onClick(View v) {
        StartActivityUtil
                .activityJumpNotFinish(register, UseragreementActivity.class);
    }
}
