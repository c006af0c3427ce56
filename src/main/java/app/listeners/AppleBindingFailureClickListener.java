/*
 * Handles the failure button on the Apple login web screen by showing the binding-failure message
 * and closing the screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.AppleLoginWebActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

public final class AppleBindingFailureClickListener implements View.OnClickListener {
    public final AppleLoginWebActivity activity;

    public AppleBindingFailureClickListener(AppleLoginWebActivity appleLoginWebActivity) {
        this.activity = appleLoginWebActivity;
    }

    @Override
    public final void onClick(View view) {
        // The text is looked up with the SDK's context, while the toast is shown on the screen's
        // own activity field.
        ToastUtil.showInfo(this.activity.activity, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "apple_binding_failure"));
        this.activity.finish();
    }
}
