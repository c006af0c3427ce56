package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * Flips enabledFlag and the agreement checkbox image on the phone-register screen. Unlike the
 * binding-screen toggle, nothing is written to SharedPreferences.
 */
public final class PhoneAgreementToggleClick implements View.OnClickListener {

    public final PhoneRegister register;

    public PhoneAgreementToggleClick(PhoneRegister phoneRegister) {
        this.register = phoneRegister;
    }

    @Override
    public final void onClick(View view) {
        // enabledFlag is a Boolean that gets unboxed here, so it must be non-null.
        if (this.register.enabledFlag.booleanValue()) {
            PhoneRegister phoneRegister = this.register;
            phoneRegister.enabledFlag = false;
            phoneRegister.agreementCheckImage.setImageResource(ResourceUtil.getDrawableId(this.register.context, "accept_useragreement_false"));
            return;
        }
        PhoneRegister phoneRegister2 = this.register;
        phoneRegister2.enabledFlag = true;
        phoneRegister2.agreementCheckImage.setImageResource(ResourceUtil.getDrawableId(this.register.context, "accept_useragreement_true"));
    }
}
