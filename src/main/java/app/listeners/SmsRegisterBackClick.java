/*
 * Back button for SMS registration. It ignores the click when GeneralUtils.isFastClick reports a
 * rapid repeat; otherwise it goes to the phone registration screen through
 * StartActivityUtil.activityJumpAndFinish.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class SmsRegisterBackClick implements View.OnClickListener {

    public final SMSRegister host;

    public SmsRegisterBackClick(SMSRegister host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (GeneralUtils.isFastClick()) {
            return;
        }
        StartActivityUtil.activityJumpAndFinish(host, PhoneRegister.class);
    }
}
