/*
 * Returns from the forgot-password screen to the login screen and keeps the switchAccount flag.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.ForgetActivity;

public final class ForgetToLoginClickListener implements View.OnClickListener {
    public final ForgetActivity activity;

    public ForgetToLoginClickListener(ForgetActivity forgetActivity) {
        this.activity = forgetActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, AccountLogin.class);
        // The flag is copied only when a launching intent exists; a missing extra is passed on as
        // false.
        if (this.activity.getIntent() != null) {
            intent.putExtra("switchAccount", this.activity.getIntent().getBooleanExtra("switchAccount", false));
        }
        this.activity.startActivity(intent);
        // Finishing takes this screen off the back stack, so back from login does not return here.
        this.activity.finish();
    }
}
