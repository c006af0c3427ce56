/*
 * Handles the result of a LINE login on the switch-account screen. A success with a non-empty user
 * id and display name builds oauth_id, user_type "9" and nickname parameters. It then runs
 * OtherAccountRegisterTask in the background and passes the outcome to
 * SwitchAccountLoginPostExecute, along with the activity and its accountLoginListener. A missing
 * value, a cancel or a failure all show the same localized syhw_line_login_failure toast.
 */
package app.listeners;

import android.text.TextUtils;

import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.login.LineUtils;
import com.linecorp.linesdk.auth.LineLoginResult;

import app.sdk.async.OtherAccountRegisterTask;
import app.sdk.async.SwitchAccountLoginPostExecute;

import java.util.HashMap;

// 应用 LINE 登录回调
public final class LineLoginHandler implements LineUtils.LineLoginCallBack {
    /**
     * The SwitchAccountItemListener that started the login. Only its activity field is read, to
     * reach the screen, its self context and its accountLoginListener.
     */
    public final SwitchAccountItemListener callback;

    public LineLoginHandler(SwitchAccountItemListener callback) {
        this.callback = callback;
    }
    @Override
    public final void onSuccess(LineLoginResult result) {
        // Both values must be non-empty. An empty display name alone also takes the failure
        // branch.
        if (!TextUtils.isEmpty(result.getLineProfile().getUserId()) && !TextUtils.isEmpty(result.getLineProfile().getDisplayName())){
            SwitchAccountNewActivity activity = callback.activity;
            String userId = result.getLineProfile().getUserId();
            String displayName = result.getLineProfile().getDisplayName();
            final Loginlistener loginListener = callback.activity.accountLoginListener;
            HashMap<String, String> params = new HashMap<>();
            params.put("oauth_id", userId);
            params.put("user_type", "9");
            params.put("nickname", displayName);
            LeLanAsyncTask.newBuilder()
                    .setDoInBackground(new OtherAccountRegisterTask(params))
                    .setPostExecute(new SwitchAccountLoginPostExecute(userId, displayName, activity, loginListener))
                    .start(new Void[0]);
        }else {
            ToastUtil.showInfo(callback.activity.self, LanguageUtils.lanuage(callback.activity.self, "syhw_line_login_failure"));
        }
    }

    @Override
    public final void onCancel() {
        ToastUtil.showInfo(callback.activity.self, LanguageUtils.lanuage(callback.activity.self, "syhw_line_login_failure"));
    }

    @Override
    public final void onFailure(String errorMsg) {
        ToastUtil.showInfo(callback.activity.self, LanguageUtils.lanuage(callback.activity.self, "syhw_line_login_failure"));
    }


}
