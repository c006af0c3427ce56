/*
 * On click, opens the forgot-password screen from the login screen and then finishes the login
 * screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.ForgetActivity;

// 打开忘记密码页面的点击监听事件
public final class OpenForgetPasswordListener implements View.OnClickListener {
    public final AccountLogin activity;
    public OpenForgetPasswordListener(AccountLogin activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity , ForgetActivity.class);
        // Carries the isSwitchAccount flag as the "switchAccount" boolean extra. Because the login
        // page is finished afterwards, it does not stay in the back stack.
        intent.putExtra("switchAccount" , activity.isSwitchAccount);
        activity.startActivity(intent);
        activity.finish();
    }
}
