/*
 * On each click, shows the login screen's loading dialog first and then calls login() on that
 * screen's facebookLogin object.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;

public final class AccountLoginClick implements View.OnClickListener {
    public final AccountLogin login;

    public AccountLoginClick(AccountLogin login) {
        this.login = login;
    }

    @Override
    public final void onClick(View v) {
        login.showLoadingDialog();
        login.facebookLogin.login();
    }
}
