/*
 * Leaves the registration screen for the account login screen on each click, calling
 * StartActivityUtil.activityJumpAndFinish with the registration activity as the source and
 * AccountLogin as the target.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 直接登录
 */

public final class AccountRegisterLoginListener implements View.OnClickListener {

    public final AccountRegister activity;

    public AccountRegisterLoginListener(AccountRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StartActivityUtil.activityJumpAndFinish(activity, AccountLogin.class);
    }

}
