/*
 * On the login screen, gaining focus shows clearAccountButton and drops focus from passwordEdit.
 * Losing focus changes nothing, so the button stays visible.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;

public final class AccountLoginFocusListener implements View.OnFocusChangeListener {

    public final AccountLogin login;

    public AccountLoginFocusListener(AccountLogin login) {
        this.login = login;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.login.clearAccountButton.setVisibility(View.VISIBLE);
            this.login.passwordEdit.clearFocus();
        }
    }
}
