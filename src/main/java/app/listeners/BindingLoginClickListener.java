/*
 * On click, starts the facebookLogin flow on the binding screen, unless the loaded account list
 * already contains the entry "4".
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;

// 点击绑定登陆登陆点击
public final class BindingLoginClickListener implements View.OnClickListener {
    public final BindingAccountListNewActivity activity;
    public BindingLoginClickListener(BindingAccountListNewActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // Login runs when no list is loaded, when the list is empty, or when it lacks "4".
        // Otherwise the click does nothing.
        if (activity.accountListBean == null || activity.accountListBean.getData().size() <= 0 || !activity.accountListBean.getData().contains("4")) {
            activity.facebookLogin.login();
        }
    }
}
