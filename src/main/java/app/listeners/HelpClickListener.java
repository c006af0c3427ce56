/*
 * Opens the help screen from the account login screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.HelpActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class HelpClickListener implements View.OnClickListener {
    public final AccountLogin activity;

    public HelpClickListener(AccountLogin accountLogin) {
        this.activity = accountLogin;
    }

    @Override
    public final void onClick(View view) {
        // The jump goes through StartActivityUtil.activityJumpNotFinish with the login screen as
        // the starting point.
        StartActivityUtil.activityJumpNotFinish(this.activity, HelpActivity.class);
    }
}
