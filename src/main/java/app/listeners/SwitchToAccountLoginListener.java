/*
 * Moves from the switch account screen to the account login screen with a "switchAccount" extra
 * set to true, then finishes the switch screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.SwitchAccountActivity;

/**
 * 切换登录按钮的监听器
 */
public final class SwitchToAccountLoginListener implements View.OnClickListener {

    public final SwitchAccountActivity activity;

    public SwitchToAccountLoginListener(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到账号登录界面
        Intent accountActivity = new Intent(activity, AccountLogin.class);
        accountActivity.putExtra("switchAccount", true);
        activity.startActivity(accountActivity);
        // 结束当前界面
        activity.finish();
    }
}
