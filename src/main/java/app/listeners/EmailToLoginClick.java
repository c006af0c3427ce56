/*
 * Switches from email registration to AccountLogin and finishes the register screen, so pressing
 * back does not return to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.EmailRegisterActivity;

public final class EmailToLoginClick implements View.OnClickListener {

    public final EmailRegisterActivity activity;

    public EmailToLoginClick(EmailRegisterActivity accountEmailRegister) {
        this.activity = accountEmailRegister;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, AccountLogin.class);
        // The switchAccount flag is copied to the login intent, defaulting to false when absent,
        // so the login screen runs in the same mode.
        if (this.activity.getIntent() != null) {
            intent.putExtra("switchAccount", this.activity.getIntent().getBooleanExtra("switchAccount", false));
        }
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
