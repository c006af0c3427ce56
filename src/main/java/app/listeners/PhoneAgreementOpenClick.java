/*
 * Opens UseragreementActivity from the phone-register screen through
 * StartActivityUtil.activityJumpNotFinish, so the agreement can be read during registration.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class PhoneAgreementOpenClick implements View.OnClickListener {

    public final PhoneRegister register;

    public PhoneAgreementOpenClick(PhoneRegister phoneRegister) {
        this.register = phoneRegister;
    }

    @Override
    public final void onClick(View view) {
        StartActivityUtil.activityJumpNotFinish(this.register, UseragreementActivity.class);
    }
}
