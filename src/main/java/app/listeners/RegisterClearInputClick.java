/*
 * Clear button of the register account field: empties the text, removes focus and hides the
 * accountImage icon on each click.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;

public final class RegisterClearInputClick implements View.OnClickListener {
    public final AccountRegister register;

    public RegisterClearInputClick(AccountRegister register) {
        this.register = register;
    }

    @Override
    public final void onClick(View v) {
        register.accountInput.setText(null);
        register.accountInput.clearFocus();
        register.accountImage.setVisibility(View.GONE);
    }
}
