package app.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * Toggles the password field between masked and plain text on the phone register screen.
 */
public final class PasswordVisibilityToggleListener implements View.OnClickListener {
    public final PhoneRegister register;

    public PasswordVisibilityToggleListener(PhoneRegister phoneRegister) {
        this.register = phoneRegister;
    }

    @Override
    public final void onClick(View view) {
        // defaultEnabled true means the text is shown; this tap masks it and sets the
        // "account_list_eye" icon. The flag must not be null, as it is unboxed here.
        if (this.register.defaultEnabled) {
            PhoneRegister phoneRegister = this.register;
            phoneRegister.defaultEnabled = Boolean.valueOf(false);
            phoneRegister.passwordToggleImage.setImageResource(ResourceUtil.getDrawableId(phoneRegister.context, "account_list_eye"));
            this.register.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            PhoneRegister phoneRegister2 = this.register;
            // From masked, this tap shows plain text and sets the "show" icon.
            phoneRegister2.defaultEnabled = Boolean.valueOf(true);
            phoneRegister2.passwordToggleImage.setImageResource(ResourceUtil.getDrawableId(phoneRegister2.context, "show"));
            this.register.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
