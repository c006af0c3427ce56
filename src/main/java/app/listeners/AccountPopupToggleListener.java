/*
 * Toggles a drop-down list of cached accounts under the account field of the switch-account
 * screen. Whether activity.accountPopupWindow is null is the toggle state: when it is null a click
 * builds and shows the popup, otherwise a click dismisses it and clears the field. On opening, the
 * cached list, its adapter and the list view are all stored back on the activity, where the
 * adapter and the dismiss listener can reach them.
 */
package app.listeners;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.sdklibrary.ui.activity.SwitchAccountActivity;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.UserUtils;

public final class AccountPopupToggleListener implements View.OnClickListener {
    public final SwitchAccountActivity activity;

    public AccountPopupToggleListener(SwitchAccountActivity switchAccountActivity) {
        this.activity = switchAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        // The arrow icon always starts a 100 ms turn back to 0 degrees; when the popup is being
        // opened, the next animation replaces it with a turn to 180.
        this.activity.showListIcon.animate().setDuration(100L).rotation(0.0f).start();
        if (this.activity.accountPopupWindow == null) {
            this.activity.showListIcon.animate().setDuration(100L).rotation(180.0f).start();
            View popupView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(ResourceUtil.getLayoutId(this.activity, "account_popupwindow_list"), null, false);
            this.activity.accountListView = (ListView) popupView.findViewById(ResourceUtil.getId(this.activity, "listView"));
            this.activity.selectPhones = UserUtils.getInstance().getSelectPhoneList(this.activity);
            Log.d("LLLLL", "缓存列表长度 = " + this.activity.selectPhones.size());
            this.activity.accountAdapter = this.activity.new AccountListAdapter(this.activity.self, this.activity.selectPhones);
            this.activity.accountListView.setAdapter(this.activity.accountAdapter);
            // Width matches accountLayout so the list lines up with that field; -2 is
            // WRAP_CONTENT, so the height follows the number of cached accounts.
            this.activity.accountPopupWindow = new PopupWindow(popupView, this.activity.accountLayout.getWidth(), -2);
            this.activity.accountPopupWindow.setOnDismissListener(new SwitchAccountDismissListener(this.activity));
            this.activity.accountPopupWindow.setOutsideTouchable(true);
            this.activity.accountPopupWindow.showAsDropDown(this.activity.accountLayout);
            return;
        }
        // Clearing the field after dismiss is what lets the next click build a new popup with a
        // freshly read account list.
        this.activity.accountPopupWindow.dismiss();
        this.activity.accountPopupWindow = null;
    }
}
