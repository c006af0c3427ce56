/*
 * Handles the back button of the Apple login web screen, stepping back through the web history
 * before giving up.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.AppleLoginWebActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

public final class AppleWebBackClickListener implements View.OnClickListener {
    public final AppleLoginWebActivity activity;

    public AppleWebBackClickListener(AppleLoginWebActivity appleLoginWebActivity) {
        this.activity = appleLoginWebActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only when the page has no history left is leaving treated as a binding failure, with a
        // toast and finish.
        if (this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
            return;
        }
        ToastUtil.showInfo(this.activity.activity, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "apple_binding_failure"));
        this.activity.finish();
    }
}
