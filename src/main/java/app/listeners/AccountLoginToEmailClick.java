/*
 * Click handler on the account login screen that opens email registration. It passes the host's
 * isSwitchAccount flag on as the "switchAccount" extra and then finishes the login screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.EmailRegisterActivity;

public final class AccountLoginToEmailClick implements View.OnClickListener {

    public final AccountLogin host;

    public AccountLoginToEmailClick(AccountLogin host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host, EmailRegisterActivity.class);
        intent.putExtra("switchAccount", host.isSwitchAccount);
        host.startActivity(intent);
        host.finish();
    }
}
