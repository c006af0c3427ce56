/*
 * Swaps the hint icons on the register screen when the watched view gains focus.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;

public final class RegisterFocusChangeListener implements View.OnFocusChangeListener {
    public final AccountRegister register;

    public RegisterFocusChangeListener(AccountRegister accountRegister) {
        this.register = accountRegister;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // On gaining focus, the password icon shows, the account icon hides and the account input
        // loses focus; losing focus changes nothing.
        if (hasFocus) {
            this.register.passwordImage.setVisibility(View.VISIBLE);
            this.register.accountImage.setVisibility(View.GONE);
            this.register.accountInput.clearFocus();
        }
    }
}
