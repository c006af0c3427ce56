/*
 * Makes phoneClearImage visible on the SMS-register screen when the watched view gains focus.
 * Losing focus leaves it as it is, and SmsFocusHideClearListener and SmsClearClick hide it.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.SMSRegister;

public final class SmsFocusShowClearListener implements View.OnFocusChangeListener {

    public final SMSRegister register;

    public SmsFocusShowClearListener(SMSRegister register) {
        this.register = register;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.register.phoneClearImage.setVisibility(View.VISIBLE);
        }
    }
}
