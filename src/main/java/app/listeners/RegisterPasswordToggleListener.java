package app.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.utils.ResourceUtil;

// 注册页 密码(是否展示密码)
public final class RegisterPasswordToggleListener implements View.OnClickListener {
    public final AccountRegister activity;
    public RegisterPasswordToggleListener(AccountRegister activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
            // passwordVisible true means the password is currently visible. Each tap flips the flag, the
            // icon and the transformation together so the three stay in step.
            if (activity.passwordVisible) {
                activity.passwordVisible = false;
                // Masked state uses the account_list_eye drawable.
                activity.lookPasswordImage.setImageResource(ResourceUtil.getDrawableId(activity.activity, "account_list_eye"));
                activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                activity.passwordVisible = true;
                activity.lookPasswordImage.setImageResource(ResourceUtil.getDrawableId(activity.activity, "show"));
                // HideReturnsTransformationMethod shows the password as plain text.
                activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
}
