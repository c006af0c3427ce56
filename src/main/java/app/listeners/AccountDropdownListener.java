/*
 * Toggles the saved-account dropdown on the login screen. accountListShown records whether the
 * popup is open, and each click flips it, then either dismisses the popup or shows accountPopup
 * under the account field, swapping the arrow icon to match.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 显示/隐藏账号
 */

public final class AccountDropdownListener implements View.OnClickListener {

    public final AccountLogin activity;

    public AccountDropdownListener(AccountLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //判断如果账号列表显示那么就会隐藏
        if (activity.accountListShown) {
            // The flag flips even when accountPopup is null, so the next click still alternates;
            // only the popup and icon changes depend on the popup existing.
            activity.accountListShown = false;
            //隐藏账号列表
            if (activity.accountPopup != null) {
                //隐藏
                activity.accountPopup.dismiss();
                activity.accountListIcon.setImageResource(ResourceUtil.getDrawableId(activity.activity, "account_list"));
            }
        } else {
            //如果未显示
            activity.accountListShown = true;
            if (activity.accountPopup != null) {
                activity.accountPopup.showAsDropDown(activity.loginAccountText);
                activity.accountListIcon.setImageResource(ResourceUtil.getDrawableId(activity.activity, "up_account_list"));
            }
        }

    }

}
