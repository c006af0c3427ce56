/*
 * Routes the user centre's account-binding entry by the current login's has_chacc flag, and acts
 * only while bindSyAccountLayout is visible.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;
import com.example.sdklibrary.ui.activity.BindingSyAccountSuccess;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 绑定SY账号
 */

public final class UserCenterBindListener implements View.OnClickListener {

    public final UserCenter activity;

    public UserCenterBindListener(UserCenter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.bindSyAccountLayout.getVisibility() == View.VISIBLE) {
            // A has_chacc of "1" opens the success screen with the account name as the "name"
            // extra and keeps the user centre open. Any other value, including null, opens the
            // binding screen through activityJumpAndFinish.
            if ("1".equals(LeLanSDK.getInstance().getLoginData().getData().getHas_chacc())) {
                Intent intent = new Intent(activity, BindingSyAccountSuccess.class);
                intent.putExtra("name", LeLanSDK.getInstance().getLoginData().getData().getName());
                activity.startActivity(intent);
            } else {
                StartActivityUtil.activityJumpAndFinish(activity, BindingSyAccountActivity.class);
            }
        }
    }

}
