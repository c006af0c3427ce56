/*
 * Flips the registration screen's agreement flag on each click and swaps the agreement image to
 * match, so that the flag and the image stay in step.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 用户协议点击监听器
 */
public final class AgreementToggleListener implements View.OnClickListener {
    public final PhoneRegister register;

    public AgreementToggleListener(PhoneRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        // The flag decides which image is shown: true shows the accepted drawable and false the
        // unaccepted one, each looked up by name in the register's context.
        if (register.defaultEnabled) {
            register.defaultEnabled = false;
            register.agreementImage.setImageResource(ResourceUtil.getDrawableId(register.context, "accept_useragreement_false"));
        } else {
            register.defaultEnabled = true;
            register.agreementImage.setImageResource(ResourceUtil.getDrawableId(register.context, "accept_useragreement_true"));
        }
    }
}
