/*
 * Shows the delete icon beside the account field whenever the field gains focus; losing focus
 * leaves the icon as it is, and InputAccountClearClick hides it.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.InputAccountActivity;

/**
 * 手机号、邮箱注册、登陆：光标
 */
public final class InputAccountFocusListener implements View.OnFocusChangeListener {
    public final InputAccountActivity activity;

    public InputAccountFocusListener(InputAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.deleteImage.setVisibility(View.VISIBLE);
        }

    }
}
