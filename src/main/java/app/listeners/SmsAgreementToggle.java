package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.ResourceUtil;

public final class SmsAgreementToggle implements View.OnClickListener {

    public final SMSRegister register;

    public SmsAgreementToggle(SMSRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        // Here enabledFlag also stores the agreement checkbox state. Each tap inverts it and shows
        // the matching checked or unchecked image.
        if (register.enabledFlag) {
            register.enabledFlag = false;
            register.agreementImage.setImageResource(ResourceUtil.getDrawableId(register.context, "accept_useragreement_false"));
        } else {
            register.enabledFlag = true;
            register.agreementImage.setImageResource(ResourceUtil.getDrawableId(register.context, "accept_useragreement_true"));
        }
    }
}
