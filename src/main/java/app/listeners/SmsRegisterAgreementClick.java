/*
 * Opens the user agreement screen from SMS registration using the host's context field, without
 * passing any extra to the agreement screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class SmsRegisterAgreementClick implements View.OnClickListener {

    public final SMSRegister host;

    public SmsRegisterAgreementClick(SMSRegister host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        StartActivityUtil.activityJumpNotFinish(host.context, UseragreementActivity.class);
    }
}
