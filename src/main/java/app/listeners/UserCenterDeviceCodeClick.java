/*
 * Opens ActivityShowDeviceCode from the user center through
 * StartActivityUtil.activityJumpAndFinish. UserCenterDeviceCodeJumpClick makes the same call, so
 * either one can be attached.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ActivityShowDeviceCode;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class UserCenterDeviceCodeClick implements View.OnClickListener {

    public final UserCenter center;

    public UserCenterDeviceCodeClick(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void onClick(View view) {
        StartActivityUtil.activityJumpAndFinish(this.center, ActivityShowDeviceCode.class);
    }
}
