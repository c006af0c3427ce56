package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * Flips agreeChecked and the agreement checkbox image on the phone-register screen. Unlike the
 * binding-screen toggle, nothing is written to SharedPreferences.
 */
public final class PhoneAgreementToggleClick implements View.OnClickListener {

    public final PhoneRegister register;

    public PhoneAgreementToggleClick(PhoneRegister phoneRegister) {
        this.register = phoneRegister;
    }

    @Override
    public final void onClick(View view) {
        // agreeChecked is a Boolean that gets unboxed here, so it must be non-null.
        if (this.register.agreeChecked.booleanValue()) {
            this.register.agreeChecked = false;
            this.register.agreementCheckImage.setImageResource(ResourceUtil.getDrawableId(this.register.context, "accept_useragreement_false"));
            return;
        }
        this.register.agreeChecked = true;
        this.register.agreementCheckImage.setImageResource(ResourceUtil.getDrawableId(this.register.context, "accept_useragreement_true"));
    }
}
