/*
 * Starts the login flow held in the login screen's googleLogin field.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;

public final class LoginClickListener implements View.OnClickListener {
    public final AccountLogin activity;

    public LoginClickListener(AccountLogin accountLogin) {
        this.activity = accountLogin;
    }

    @Override
    public final void onClick(View view) {
        // The loading dialog is shown before sigIn is called, so it is already visible when that
        // flow begins.
        this.activity.showLoadingDialog();
        this.activity.googleLogin.sigIn();
    }
}
