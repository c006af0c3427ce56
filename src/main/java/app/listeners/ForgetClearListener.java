/*
 * Clears the email field on the forgot-password screen and hides its clear button when clicked.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ForgetActivity;

/**
 * 删除邮箱点击监听器
 */
public final class ForgetClearListener implements View.OnClickListener {
    public final ForgetActivity activity;

    public ForgetClearListener(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ForgetFocusListener makes this button visible again the next time the email field gains
        // focus.
        activity.clearEmailButton.setVisibility(View.GONE);
        activity.emailInput.setText("");
    }
}
