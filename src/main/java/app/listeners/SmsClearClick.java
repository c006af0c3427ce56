/*
 * Clear action for the SMS-register phone field: it empties phoneEditText, removes its focus and
 * hides phoneClearImage, so the image does not stay over an empty field.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.SMSRegister;

public final class SmsClearClick implements View.OnClickListener {

    public final SMSRegister register;

    public SmsClearClick(SMSRegister register) {
        this.register = register;
    }

    @Override
    public final void onClick(View view) {
        this.register.phoneEditText.setText(null);
        this.register.phoneEditText.clearFocus();
        this.register.phoneClearImage.setVisibility(View.GONE);
    }
}
