/*
 * On click, hands the device-code screen and the UserCenter class to
 * StartActivityUtil.activityJumpAndFinish, which moves from this screen to the user center.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ActivityShowDeviceCode;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.StartActivityUtil;

// 点击打开用户中心
public final class OpenUserCenterListener  implements View.OnClickListener {

    public final ActivityShowDeviceCode activity;
    public OpenUserCenterListener(ActivityShowDeviceCode activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StartActivityUtil.activityJumpAndFinish(activity, UserCenter.class);
    }
}
