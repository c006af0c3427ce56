/*
 * Password-side counterpart of the field listener. On gaining focus it shows the password icon,
 * hides the account icon and clears focus from the phone input.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;

public final class PhoneRegisterSecondFieldFocusListener implements View.OnFocusChangeListener {

    public final PhoneRegister host;

    public PhoneRegisterSecondFieldFocusListener(PhoneRegister host) {
        this.host = host;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            host.passwordImage.setVisibility(View.VISIBLE);
            host.accountImage.setVisibility(View.GONE);
            host.phoneEdit.clearFocus();
        }
    }
}
