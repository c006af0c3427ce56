/*
 * Starts a login when an account item on the new switch account screen is clicked. It shows the
 * loading dialog, builds parameters from the device's Android ID and a fixed user type of "1",
 * runs LoginDataFetchTask in the background, and hands the result to LoginSuccessPostExecute with
 * the activity's switch login listener.
 */
package app.listeners;

import android.view.View;

import app.sdk.async.LoginDataFetchTask;
import app.sdk.async.LoginSuccessPostExecute;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.utils.GeneralUtils;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import java.util.HashMap;

/**
 * 账号列表项点击后发起登录的监听
 */
public final class SwitchAccountNewLoginListener implements View.OnClickListener {
    /**
     * Only the holder's activity field is used here.
     */
    public final SwitchAccountItemListener holder;

    public SwitchAccountNewLoginListener(SwitchAccountItemListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        SwitchAccountNewActivity activity = holder.activity;
        // 展示加载进度条
        activity.showLoadingDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        // 当前设备的 android id
        params.put("device_id", GeneralUtils.getAndroidID(activity.self));
        params.put("user_type", "1");
        // The post-execute step gets activity.self as its activity, not the reference taken from
        // the holder.
        SwitchAccountNewActivity self = activity.self;
        Loginlistener loginListener = activity.SwitchLoginListener;
        // 发起登录请求
        LeLanAsyncTask.newBuilder().setDoInBackground(new LoginDataFetchTask(params))
                .setPostExecute(new LoginSuccessPostExecute(self, loginListener)).start(new Void[0]);
    }
}
