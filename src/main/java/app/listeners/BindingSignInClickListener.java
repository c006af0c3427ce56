/*
 * On click, starts the googleLogin sign-in on the binding screen, unless the loaded account list
 * already contains the entry "5".
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;

// 绑定登陆注册按钮点击事件
public final class BindingSignInClickListener implements View.OnClickListener {
    public final BindingAccountListNewActivity activity;
    public BindingSignInClickListener(BindingAccountListNewActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // Sign-in runs when no list is loaded, when the list is empty, or when it lacks "5".
        // Otherwise the click does nothing.
        if (activity.accountListBean == null || activity.accountListBean.getData().size() <= 0 || !activity.accountListBean.getData().contains("5")) {
            activity.googleLogin.sigIn();
        }
    }
}
