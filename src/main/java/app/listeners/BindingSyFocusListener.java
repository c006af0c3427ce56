/*
 * When the watched view gains focus on the BindingSyAccountActivity screen, focus is removed from
 * passwordEdit. Losing focus does nothing.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;

public final class BindingSyFocusListener implements View.OnFocusChangeListener {

    public final BindingSyAccountActivity activity;

    public BindingSyFocusListener(BindingSyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.passwordEdit.clearFocus();
        }
    }
}
