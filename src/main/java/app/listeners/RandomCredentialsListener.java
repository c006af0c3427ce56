/*
 * Fills the registration form with a generated account and password, each an 8-character string
 * from StringUtils.getStringRandom. The values are kept on the activity and overwrite anything
 * already typed.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;
import com.taldalia.ad.utils.StringUtils;

/**
 * 随机生成账号密码
 */

public final class RandomCredentialsListener implements View.OnClickListener {

    public final AccountRegister activity;

    public RandomCredentialsListener(AccountRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.randomAccount = StringUtils.getStringRandom(8);
        activity.randomPassword = StringUtils.getStringRandom(8);

        activity.accountInput.setText(activity.randomAccount);
        activity.passwordInput.setText(activity.randomPassword);
    }

}
