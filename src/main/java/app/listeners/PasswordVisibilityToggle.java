/*
 * Toggles whether the login password field shows its text, swapping the eye icon to match; the
 * state lives in login.falseFlag, which AgreementCheckToggle also flips.
 */
package app.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 显示隐藏密码框
 */
public final class PasswordVisibilityToggle implements View.OnClickListener {
    public final AccountLogin login;

    public PasswordVisibilityToggle(AccountLogin login) {
        this.login = login;
    }

    @Override
    public final void onClick(View v) {

        // True means shown: the click hides the text with dots and the eye_close icon; false
        // reveals it with HideReturnsTransformationMethod and the eye_open icon.
        if (login.falseFlag) {
            login.falseFlag = false;
            login.showPasswordButton.setImageResource(ResourceUtil.getDrawableId(login.activity, "eye_close"));
            login.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            login.falseFlag = true;
            login.showPasswordButton.setImageResource(ResourceUtil.getDrawableId(login.activity, "eye_open"));
            login.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
