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
        // Here agreeChecked also stores the agreement checkbox state. Each tap inverts it and shows
        // the matching checked or unchecked image.
        if (register.agreeChecked) {
            register.agreeChecked = false;
            register.agreementImage.setImageResource(ResourceUtil.getDrawableId(register.context, "accept_useragreement_false"));
        } else {
            register.agreeChecked = true;
            register.agreementImage.setImageResource(ResourceUtil.getDrawableId(register.context, "accept_useragreement_true"));
        }
    }
}
