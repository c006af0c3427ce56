/*
 * Opens the user agreement screen with the extra type set to "privacy". The email registration
 * screen is not finished, so its typed inputs remain underneath.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.ui.activity.UseragreementActivity;

public final class EmailRegisterPrivacyClick implements View.OnClickListener {

    public final EmailRegisterActivity host;

    public EmailRegisterPrivacyClick(EmailRegisterActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host, UseragreementActivity.class);
        intent.putExtra("type", "privacy");
        host.startActivity(intent);
    }
}
