/*
 * Sends the phone registration screen to another registration screen based on its accountRegMode.
 * "hidden" goes to SMSRegister, while "display" or any other value goes to AccountRegister. Every
 * branch first drops fast repeated clicks through GeneralUtils.isFastClick.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 跳转到其他注册方式的点击监听器
 */
public final class PhoneRegisterNavigateListener implements View.OnClickListener {
    public final PhoneRegister register;

    public PhoneRegisterNavigateListener(PhoneRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        // The comparisons call equals on the literal, so a null mode falls through to the last
        // branch without an exception.
        if ("display".equals(register.accountRegMode)) {
            if (GeneralUtils.isFastClick()) // 双击判断
                return;
            StartActivityUtil.activityJumpAndFinish(register, AccountRegister.class);
        } else if ("hidden".equals(register.accountRegMode)) {
            if (GeneralUtils.isFastClick()) // 双击判断
                return;
            StartActivityUtil.activityJumpAndFinish(register, SMSRegister.class);
        } else {
            // 其他情况默认跳转到账号注册
            if (GeneralUtils.isFastClick()) // 双击判断
                return;
            StartActivityUtil.activityJumpAndFinish(register, AccountRegister.class);
        }
    }
}
