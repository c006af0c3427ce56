/*
 * Opens ActivityShowDeviceCode from UserCenter through StartActivityUtil.activityJumpAndFinish,
 * the same call that UserCenterDeviceCodeClick makes.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ActivityShowDeviceCode;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class UserCenterDeviceCodeJumpClick implements View.OnClickListener {

    public final UserCenter center;

    public UserCenterDeviceCodeJumpClick(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void onClick(View view) {
        StartActivityUtil.activityJumpAndFinish(this.center, ActivityShowDeviceCode.class);
    }
}
