/*
 * Hides the clear-email button on the forgot-password screen when the watched view gains focus.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ForgetActivity;

public final class ForgetFocusChangeListener implements View.OnFocusChangeListener {
    public final ForgetActivity activity;

    public ForgetFocusChangeListener(ForgetActivity forgetActivity) {
        this.activity = forgetActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus changes nothing, so the button stays hidden until other code shows it.
        if (hasFocus) {
            this.activity.clearEmailButton.setVisibility(View.GONE);
        }
    }
}
