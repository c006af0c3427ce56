package app.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.EmailBindingActivity;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 密码可见性Listener
 */

public final class PasswordVisibilityListener implements View.OnClickListener {

    public final EmailBindingActivity activity;

    public PasswordVisibilityListener(EmailBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When passwordVisible is true, the password is currently shown in plain text. Each click
        // flips the flag and keeps the eye icon and the transformation method in step.
        if (activity.passwordVisible) {
            activity.passwordVisible = false;
            activity.previewPasswordView.setImageResource(ResourceUtil.getDrawableId(activity.activity, "eye_close"));
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            activity.passwordVisible = true;
            activity.previewPasswordView.setImageResource(ResourceUtil.getDrawableId(activity.activity, "eye_open"));
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

    }

}
