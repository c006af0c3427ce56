/*
 * From the user center, opens email binding only when the logged-in account has no email;
 * otherwise shows a toast naming the email already bound.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.EmailBindingActivity;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;

public final class UserCenterEmailBindClick implements View.OnClickListener {
    public final UserCenter center;

    public UserCenterEmailBindClick(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void onClick(View v) {
        String userMail = LeLanSDK.getInstance().getLoginData().getData().getEmail();
        // TextUtils.isEmpty treats null and an empty string alike, so either one opens the binding
        // screen; the toast joins the two localized texts around the address.
        if (TextUtils.isEmpty(userMail)) {
            StartActivityUtil.activityJumpAndFinish(center, EmailBindingActivity.class);
        } else {
            ToastUtil.showInfo(center.self,
                    LanguageUtils.lanuage(center.self, "syhw_have_binding") + userMail + LanguageUtils
                            .lanuage(center.self, "syhw_email"));

        }
    }
}
