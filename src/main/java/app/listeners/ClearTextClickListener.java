/*
 * Clears the phone number field on the phone register screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;

public final class ClearTextClickListener implements View.OnClickListener {
    public final PhoneRegister register;

    public ClearTextClickListener(PhoneRegister phoneRegister) {
        this.register = phoneRegister;
    }

    @Override
    public final void onClick(View view) {
        // A null text leaves the field empty.
        this.register.phoneEdit.setText(null);
    }
}
