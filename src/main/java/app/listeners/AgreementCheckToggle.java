/*
 * Toggles the login screen's agreement checkbox: sets loginFlag and falseFlag to the same new
 * value and swaps the image; PasswordVisibilityToggle flips this same falseFlag field.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 同意协议
 */
public final class AgreementCheckToggle implements View.OnClickListener {
    public final AccountLogin login;

    public AgreementCheckToggle(AccountLogin login) {
        this.login = login;
    }

    @Override
    public final void onClick(View v) {
        // A true flag becomes false with the accept_useragreement_true image, so the image name is
        // the opposite of the flag value.
        if (login.falseFlag) {
            login.loginFlag = login.falseFlag = false;
            login.autoLoginImage
                    .setImageResource(ResourceUtil.getDrawableId(login.activity, "accept_useragreement_true"));
        } else {
            login.loginFlag = login.falseFlag = true;
            login.autoLoginImage
                    .setImageResource(ResourceUtil.getDrawableId(login.activity, "accept_useragreement_false"));
        }

    }
}
