/*
 * When the account field gains focus, shows the account icon, hides the password icon and clears
 * focus from the password input. Losing focus changes nothing.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;

public final class AccountRegisterFocusListener implements View.OnFocusChangeListener {

    public final AccountRegister host;

    public AccountRegisterFocusListener(AccountRegister host) {
        this.host = host;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            host.accountImage.setVisibility(View.VISIBLE);
            host.passwordImage.setVisibility(View.GONE);
            host.passwordInput.clearFocus();
        }
    }
}
