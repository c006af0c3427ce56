/*
 * Clears the register screen's password input: it empties the text, drops its focus and hides
 * passwordImage, so the icon does not stay over an empty field.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;

public final class AccountRegisterClearClick implements View.OnClickListener {

    public final AccountRegister register;

    public AccountRegisterClearClick(AccountRegister register) {
        this.register = register;
    }

    @Override
    public final void onClick(View view) {
        this.register.passwordInput.setText(null);
        this.register.passwordInput.clearFocus();
        this.register.passwordImage.setVisibility(View.GONE);
    }
}
