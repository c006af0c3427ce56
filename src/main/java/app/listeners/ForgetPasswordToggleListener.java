/*
 * Toggles whether the new-password field on the forgot-password screen shows plain text. The
 * activity's passwordVisible flag decides which state comes next, and the eye icon and the field's
 * transformation method are switched with it.
 */
package app.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.ForgetActivity;
import com.example.sdklibrary.utils.ResourceUtil;

// 忘记密码 密码(是否展示密码)
public  final class ForgetPasswordToggleListener implements View.OnClickListener {
    public final ForgetActivity activity;

    public ForgetPasswordToggleListener(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // passwordVisible true means the new password is currently visible. Each tap flips the flag, the eye
        // icon and the transformation together.
        if (activity.passwordVisible) {
            activity.passwordVisible = false;
            // Hidden state: the eye_close drawable, looked up by name, and
            // PasswordTransformationMethod, which masks each character.
            activity.previewPasswordButton.setImageResource(ResourceUtil.getDrawableId(activity.activity, "eye_close"));
            activity.newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            activity.passwordVisible = true;
            // Visible state: the eye_open drawable and HideReturnsTransformationMethod, which
            // shows the typed text unmasked.
            activity.previewPasswordButton.setImageResource(ResourceUtil.getDrawableId(activity.activity, "eye_open"));
            activity.newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
