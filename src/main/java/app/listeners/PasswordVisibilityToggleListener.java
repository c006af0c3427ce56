/*
 * Switches the phone register password field between masked and plain text on each click. The
 * defaultEnabled flag on the screen is the current state: true means the password is shown, and
 * the click masks it.
 */
package app.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.ResourceUtil;

public final class PasswordVisibilityToggleListener implements View.OnClickListener {
    public final PhoneRegister register;

    public PasswordVisibilityToggleListener(PhoneRegister phoneRegister) {
        this.register = phoneRegister;
    }

    @Override
    public final void onClick(View view) {
        // The flag is a Boolean that is unboxed here, so it must be set before the first click.
        if (this.register.defaultEnabled) {
            // Masking switches the icon to account_list_eye and the field to dots.
            this.register.defaultEnabled = Boolean.valueOf(false);
            this.register.passwordToggleImage.setImageResource(ResourceUtil.getDrawableId(this.register.context, "account_list_eye"));
            this.register.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // Example: from false, the click sets true, shows the show icon and renders plain
            // text.
            this.register.defaultEnabled = Boolean.valueOf(true);
            this.register.passwordToggleImage.setImageResource(ResourceUtil.getDrawableId(this.register.context, "show"));
            this.register.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
