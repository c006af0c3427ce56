/*
 * Leaves phone registration for the account login screen when clicked, using
 * StartActivityUtil.activityJumpAndFinish.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 现在登录点击监听器
 */
public final class PhoneRegisterLoginListener implements View.OnClickListener {
    public final PhoneRegister register;

    public PhoneRegisterLoginListener(PhoneRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(View view) {
        // Clicks that GeneralUtils.isFastClick treats as too close together are dropped, so rapid
        // taps do not open the login screen more than once.
        if (GeneralUtils.isFastClick()) // 双击判断
            return;
        // 跳转到登录界面
        StartActivityUtil.activityJumpAndFinish(register, AccountLogin.class);
    }
}
