/*
 * Takes the user from the account-input screen back to the account login screen, starting
 * AccountLogin through activityJumpAndFinish and then calling finish on the input screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.InputAccountActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 返回账号登录界面
 */

public final class InputAccountBackListener implements View.OnClickListener {

    public final InputAccountActivity activity;

    public InputAccountBackListener(InputAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StartActivityUtil.activityJumpAndFinish(activity, AccountLogin.class);
        activity.finish();
    }

}
