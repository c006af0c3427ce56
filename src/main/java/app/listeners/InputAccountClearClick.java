/*
 * Empties the phone field, drops its focus and hides the delete icon; the icon stays hidden until
 * the focus listener shows it again when the field regains focus.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.InputAccountActivity;

/**
 * 输入账号
 */
public final class InputAccountClearClick implements View.OnClickListener {
    public final InputAccountActivity activity;

    public InputAccountClearClick(InputAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.phoneEdit.setText(null);
        activity.phoneEdit.clearFocus();
        activity.deleteImage.setVisibility(View.GONE);
    }
}
