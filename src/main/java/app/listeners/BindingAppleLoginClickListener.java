/*
 * Opens the Apple web login from the account-binding screen. On click it first hands the
 * activity's appleLoginListener to AppleLoginWebActivity through a static field.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.AppleLoginWebActivity;
import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;

// 传递登录状态监听并打开苹果网页登录
public final class BindingAppleLoginClickListener implements View.OnClickListener {
    public final BindingAccountListNewActivity activity;

    public BindingAppleLoginClickListener(BindingAccountListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The listener is written before startActivity, so it is already in place when the web
        // activity starts. The static field keeps whatever value was written last.
        AppleLoginWebActivity.loginStateListener = activity.appleLoginListener;
        Intent intent = new Intent(activity, AppleLoginWebActivity.class);
        activity.startActivity(intent);

    }
}
