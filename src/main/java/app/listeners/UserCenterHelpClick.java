/*
 * Opens HelpActivity from the user center through StartActivityUtil.activityJumpNotFinish, with
 * UserCenter as the starting screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.HelpActivity;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class UserCenterHelpClick implements View.OnClickListener {

    public final UserCenter center;

    public UserCenterHelpClick(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void onClick(View view) {
        StartActivityUtil.activityJumpNotFinish(this.center, HelpActivity.class);
    }
}
