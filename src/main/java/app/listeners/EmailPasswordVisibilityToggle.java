package app.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * Show/hide toggle for the email-register password. When passwordVisible is true, the text is plain with
 * "eye_open"; when false, it is masked with "eye_close".
 */
public final class EmailPasswordVisibilityToggle implements View.OnClickListener {

    public final EmailRegisterActivity activity;

    public EmailPasswordVisibilityToggle(EmailRegisterActivity emailRegister) {
        this.activity = emailRegister;
    }

    @Override
    public final void onClick(View view) {
        // passwordVisible must be non-null. The icon and the transformation change in the same branch, so
        // they always match.
        if (this.activity.passwordVisible.booleanValue()) {
            this.activity.passwordVisible = false;
            this.activity.previewPasswordButton.setImageResource(ResourceUtil.getDrawableId(this.activity.activity, "eye_close"));
            this.activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            return;
        }
        this.activity.passwordVisible = true;
        this.activity.previewPasswordButton.setImageResource(ResourceUtil.getDrawableId(this.activity.activity, "eye_open"));
        this.activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
}
