/*
 * Sends the user from the user center to the password change screen through
 * StartActivityUtil.activityJumpAndFinish on every click, with no fast-click guard.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ModifyPasswordActivity;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class UserCenterModifyPasswordClick implements View.OnClickListener {
    public final UserCenter center;

    public UserCenterModifyPasswordClick(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void onClick(View v) {
        StartActivityUtil.activityJumpAndFinish(center, ModifyPasswordActivity.class);
    }
}
