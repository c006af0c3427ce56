/*
 * On the SMS-register screen, gaining focus hides phoneClearImage and removes focus from
 * phoneEditText. SmsFocusShowClearListener makes the same image visible again.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.SMSRegister;

public final class SmsFocusHideClearListener implements View.OnFocusChangeListener {

    public final SMSRegister register;

    public SmsFocusHideClearListener(SMSRegister register) {
        this.register = register;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.register.phoneClearImage.setVisibility(View.GONE);
            this.register.phoneEditText.clearFocus();
        }
    }
}
