/*
 * Back button of the password-change screen. It returns to UserCenter through
 * StartActivityUtil.activityJumpAndFinish, with this ModifyPasswordActivity as the starting
 * screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ModifyPasswordActivity;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class ModifyPasswordBackClick implements View.OnClickListener {

    public final ModifyPasswordActivity activity;

    public ModifyPasswordBackClick(ModifyPasswordActivity passwordActivity) {
        this.activity = passwordActivity;
    }

    @Override
    public final void onClick(View view) {
        StartActivityUtil.activityJumpAndFinish(this.activity, UserCenter.class);
    }
}
