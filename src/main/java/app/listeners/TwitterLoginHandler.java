/*
 * Handles a Twitter login result on the switch-account screen. A success with both nickname and
 * oauthId present runs OtherAccountRegisterTask with oauth_id, user_type "8" and nickname. Its
 * outcome then goes to SwitchAccountLoginPostExecute together with the activity and its
 * accountLoginListener. A failure or a missing value shows the localized
 * syhw_twitter_login_failure toast.
 */
package app.listeners;

import android.text.TextUtils;

import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.login.TwitterUtils;

import app.sdk.async.OtherAccountRegisterTask;
import app.sdk.async.SwitchAccountLoginPostExecute;

import java.util.HashMap;

// 应用推特登录回调
public final class TwitterLoginHandler implements TwitterUtils.TwitterLoginCallBack {
    /**
     * The SwitchAccountItemListener that started the login. Only its activity field is read, for
     * the screen, its self context and its login listener.
     */
    public final SwitchAccountItemListener callback;
    public TwitterLoginHandler(SwitchAccountItemListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure() {
        ToastUtil.showInfo(callback.activity.self, LanguageUtils.lanuage(callback.activity.self, "syhw_twitter_login_failure"));
    }

    @Override
    public final void onSuccess(String nickname, String oauthId) {
        // Either value being empty is treated as a failed login and shows the same toast as
        // onFailure.
        if (TextUtils.isEmpty(oauthId) || TextUtils.isEmpty(nickname)) {
            ToastUtil.showInfo(callback.activity.self, LanguageUtils.lanuage(callback.activity.self, "syhw_twitter_login_failure"));
        } else {
            SwitchAccountNewActivity activity = callback.activity;
            final Loginlistener loginListener = activity.accountLoginListener;
            HashMap<String, String> params = new HashMap<>();
            params.put("oauth_id", oauthId);
            params.put("user_type", "8");
            params.put("nickname", nickname);
            LeLanAsyncTask.newBuilder()
                    .setDoInBackground(new OtherAccountRegisterTask(params))
                    .setPostExecute(new SwitchAccountLoginPostExecute(oauthId, nickname, activity, loginListener))
                    .start(new Void[0]);
        }
    }
}
