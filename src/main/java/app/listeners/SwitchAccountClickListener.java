/*
 * Leaves the account login screen for the switch-account screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.SwitchAccountActivity;

public final class SwitchAccountClickListener implements View.OnClickListener {
    public final AccountLogin activity;

    public SwitchAccountClickListener(AccountLogin accountLogin) {
        this.activity = accountLogin;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, SwitchAccountActivity.class);
        this.activity.startActivity(intent);
        // Finishing after the start takes the login screen off the back stack.
        this.activity.finish();
    }
}
