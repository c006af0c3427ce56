/*
 * Moves from the binding account list to the account switch screen through
 * StartActivityUtil.activityJumpAndFinish, using the binding list activity as the starting
 * context.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.SwitchAccountActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 绑定列表界面跳转到切换账号界面的按钮点击事件
 */
public final class BindingToSwitchListener implements View.OnClickListener {
    public final BindingAccountListNewActivity activity;

    public BindingToSwitchListener(BindingAccountListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转并结束当前界面
        StartActivityUtil.activityJumpAndFinish(activity, SwitchAccountActivity.class);
    }
}
