/*
 * When the watched view gains focus on the login screen, hides the clear-account button and takes
 * focus off the account field.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;

// 账号焦点(清除)
public final class LoginFocusListener implements View.OnFocusChangeListener  {
    public final AccountLogin activity;
    public LoginFocusListener(AccountLogin activity) {
        this.activity = activity;
    }
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing here, and the button is not shown again by this listener.
        if (hasFocus) {
            activity.clearAccountButton.setVisibility(View.GONE);
            activity.accountEdit.clearFocus();
        }
    }
}
