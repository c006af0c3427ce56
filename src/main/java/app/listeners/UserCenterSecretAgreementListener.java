/*
 * Opens the privacy agreement from the user centre by starting UseragreementActivity with the
 * extra "type" set to "secretAgreement". The same activity without that extra shows the user
 * agreement.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.ui.activity.UseragreementActivity;

/**
 * UserCenter打开隐私协议Listener
 */

public final class UserCenterSecretAgreementListener implements View.OnClickListener {

    public final UserCenter activity;

    public UserCenterSecretAgreementListener(UserCenter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UseragreementActivity.class);
        intent.putExtra("type", "secretAgreement");
        activity.startActivity(intent);
    }

}
