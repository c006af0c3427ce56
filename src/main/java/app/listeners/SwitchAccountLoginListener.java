/*
 * Logs in with a saved account from the switch account screen. It finds the locally stored binding
 * for the name in the first account slot, keeps that binding's token on the activity, and starts
 * the login request with the token through LeLanTasks.
 */
package app.listeners;

import android.view.View;

import app.sdk.async.LeLanTasks;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.ui.activity.SwitchAccountActivity;
import com.example.sdklibrary.utils.UserUtils;

import java.util.HashMap;

/**
 * 按钮点击监听器
 */
public final class SwitchAccountLoginListener implements View.OnClickListener {

    public final SwitchAccountActivity activity;

    public SwitchAccountLoginListener(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 设置登录按钮不可点击，防止重复快速点击
        activity.loginButton.setClickable(false);
        // The lookup key is the trimmed display name, so it must equal the stored show name
        // exactly.
        String showName = activity.firstAccountNameText.getText().toString().trim();
        // 从提供的显示名称从本地查找绑定历史信息
        final SelectPhone phone = UserUtils.getInstance().getUserDataByShowName(activity, showName);
        // When no stored record matches, no token is saved and no request is sent.
        if (phone != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            activity.userToken = phone.getToken();
            // 登录凭证
            params.put("token", phone.getToken());
            // 发起登录请求
            LeLanTasks.startLogin(3
                    , activity, activity.loginListener, params);
        }
    }
}
