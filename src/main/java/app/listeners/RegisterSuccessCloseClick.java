/*
 * Closes the registration success screen by finishing it when its close control is clicked;
 * nothing else is done here.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegesterSuccess;

public final class RegisterSuccessCloseClick implements View.OnClickListener {
    public final AccountRegesterSuccess success;

    public RegisterSuccessCloseClick(AccountRegesterSuccess success) {
        this.success = success;
    }

    @Override
    public final void onClick(View v) {
        success.finish();
    }
}
