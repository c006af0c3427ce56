/*
 * Opens the user agreement screen from the account binding screen when the attached view is
 * clicked, leaving the binding screen's fields untouched.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;
import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class BindingAgreementClick implements View.OnClickListener {

    public final BindingSyAccountActivity host;

    public BindingAgreementClick(BindingSyAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        StartActivityUtil.activityJumpNotFinish(host, UseragreementActivity.class);
    }
}
