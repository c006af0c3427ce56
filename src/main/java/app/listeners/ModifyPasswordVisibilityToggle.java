/*
 * Shows or masks all three password fields of the password-change screen at once, driven by the
 * activity's passwordVisible flag and mirrored by toggleImage.
 */
package app.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.ModifyPasswordActivity;
import com.example.sdklibrary.utils.ResourceUtil;

public final class ModifyPasswordVisibilityToggle implements View.OnClickListener {

    public final ModifyPasswordActivity activity;

    public ModifyPasswordVisibilityToggle(ModifyPasswordActivity passwordActivity) {
        this.activity = passwordActivity;
    }

    @Override
    public final void onClick(View view) {
        // passwordVisible is unboxed, so it must be non-null. Visible goes to masked with the
        // "account_list_eye" icon, and masked goes to plain with "show".
        // HideReturnsTransformationMethod displays characters as typed and only hides line breaks.
        if (this.activity.passwordVisible.booleanValue()) {
            this.activity.passwordVisible = false;
            this.activity.toggleImage.setImageResource(ResourceUtil.getDrawableId(this.activity.context, "account_list_eye"));
            this.activity.confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.activity.oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.activity.newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            return;
        }
        // The old, new and confirm fields always switch together in one branch, so they never show
        // a mix of masked and plain text.
        this.activity.passwordVisible = true;
        this.activity.toggleImage.setImageResource(ResourceUtil.getDrawableId(this.activity.context, "show"));
        this.activity.confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.activity.oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.activity.newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
}
