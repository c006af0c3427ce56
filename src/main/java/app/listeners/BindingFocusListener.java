/*
 * When the view this listener is attached to gains focus, focus is cleared from the activity's
 * account field; losing focus does nothing.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;

/**
 * 帐号绑定输入监听
 */
public final class BindingFocusListener implements View.OnFocusChangeListener {
    public final BindingSyAccountActivity activity;

    public BindingFocusListener(BindingSyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.accountEdit.clearFocus();
        }
    }
}
