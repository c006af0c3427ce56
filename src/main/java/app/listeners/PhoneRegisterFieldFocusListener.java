/*
 * When the watched field gains focus, shows the account icon, hides the password icon and clears
 * the password input's focus. The phone input is left alone, and losing focus does nothing.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;

public final class PhoneRegisterFieldFocusListener implements View.OnFocusChangeListener {

    public final PhoneRegister host;

    public PhoneRegisterFieldFocusListener(PhoneRegister host) {
        this.host = host;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            host.accountImage.setVisibility(View.VISIBLE);
            host.passwordImage.setVisibility(View.GONE);
            host.passwordEdit.clearFocus();
        }
    }
}
