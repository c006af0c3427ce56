/*
 * An activity that logs in automatically with the first stored account. onCreate shows a loading
 * layout and copies that account's oauthId and token into fields, then starts a background
 * countdown thread. When the countdown ends, the thread messages CountdownHandler, which finishes
 * the activity and, if autoLogin is still true, starts login type 3 with the token. LoginCallback
 * handles the server code. On 0 the login data is passed on with callback type 4; on 1003 the
 * token is refreshed and TokenRefreshListener retries login with the new token. Any other code
 * shows the message and opens AccountLogin.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.UserUtils;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;

import app.sdk.async.LeLanTasks;
import app.sdk.async.RefreshTokenCallback;
import app.sdk.async.RefreshTokenTask;

/**
 * function:自动登陆
 */


public class AccountAuto extends BaseActivity {
    /*****以下为自动登陆成功需返回的数据*******/
    public String oauthId;
    public String token;
    /**
     * Set true again when the countdown thread starts, and cleared by that thread once
     * countdownMillis goes negative to end its loop.
     */
    public boolean isRunning = true;
    /**
     * Lowered by 1000 after each one-second sleep; see the loop below for how many ticks this
     * gives.
     */
    public int countdownMillis = 3000;
    /**
     * Checked by CountdownHandler when the countdown ends; if it is false, the delayed login is
     * not started.
     */
    public Boolean autoLogin = true;
    //定义线程
    public final CountdownRunnable countdownRunnable = new CountdownRunnable();
    /**
     * Handler's no-argument constructor binds to the looper of the constructing thread; this field
     * is built with the activity on the main thread, so handleMessage runs there.
     */
    public final CountdownHandler countdownHandler = new CountdownHandler();
    /**
     * The same LoginCallback instance serves both the first login and the retry after a token
     * refresh, so both results go through onLoginSuccess.
     */
    public final LoginCallback loginCallback = new LoginCallback();
    public final TokenRefreshListener refreshTokenCallback = new TokenRefreshListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int layoutId = ResourceUtil.getLayoutId(this, "loading_progress_layout");
        View mExitView = inflater.inflate(layoutId, null);
        // Orientation is forced only when the device is not on API 26 (O); 1002 requests
        // landscape, 1001 portrait, and any other value leaves the orientation unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            //判断需要横竖屏
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("AutomaticLoginDialog", "onCreate: 横屏");
                AccountAuto.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("AutomaticLoginDialog", "onCreate: 竖屏");
                AccountAuto.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(mExitView);
        // 从本地中提取用户信息，然后用作登陆
        UserUtils.getInstance().getSelectPhoneList(this);
        //获取到该用户的信息
        SelectPhone selectPhone = UserUtils.getInstance().getFirstUser(this);
        String show_name = selectPhone.getShow_name();
        // oauthId and token are stored in fields because the handler, login callback and refresh
        // path read them later on other callbacks.
        oauthId = selectPhone.getOauth_id();
        token = selectPhone.getToken();
        String password = selectPhone.getPassword();
        int tipId = ResourceUtil.getAnimId(this, "tip");
        // 加载动画
        Animation animation = AnimationUtils.loadAnimation(this, tipId);
        // 插值器 设置匀速动画
        animation.setInterpolator(new LinearInterpolator());
        //启动线程实现倒计时
        new Thread(countdownRunnable).start();
    }

    // 线程的逻辑
    private final class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            try {
                isRunning = true;
                while (isRunning) {
                    Thread.sleep(1000);
                    runOnUiThread(new TickRunnable());
                    countdownMillis -= 1000;
                    // Trace: 3000 becomes 2000, 1000, 0, then -1000 after the fourth one-second
                    // sleep, so the message is sent after about four seconds.
                    if (countdownMillis < 0) {
                        isRunning = false;
                        //做完毕的时候发一个消息,handler判断
                        Message message = new Message();
                        message.what = 1;    //消息定义
                        countdownHandler.sendMessage(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //UI更新完成
        private final class TickRunnable implements Runnable {
            @Override
            public void run() {
            }
        }
    }

    //Handler负责处理子线程完成后的操作
    private final class CountdownHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.e("AutomaticLoginDialog", "handleMessage: 倒计时完毕");
                // finish() only schedules the activity's destruction; the code below still runs
                // and passes this activity as the login context.
                finish();
                if(autoLogin){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("token", token);
                    LeLanTasks.startLogin(3, AccountAuto.this, loginCallback, map);
                }else {
                    Log.e("AutomaticLoginDialog", "handleMessage: 切换账号");
                }
            }
        }

    }

    /**
     * function::第二步,登陆回调
     */
    private final class LoginCallback implements Loginlistener {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String message = loginData.getMessage();
            LoginData.DataBean dataBean = loginData.getData();
            if (code == 0) {
                String timestamp = dataBean.getTs();
                //手机号
                String booksList = dataBean.getPhone_number();
                //账户ID
                String account_id = dataBean.getAccount_id();
                //账号
                String name = dataBean.getName();
                String oauth_id = oauthId;
                //用户类型
                String user_type = dataBean.getUser_type();
                //通行证
                String tick = dataBean.getTick();
                // Writes the oauth id of the locally stored account into the returned data before
                // it is dispatched.
                dataBean.setOauthId(oauth_id);

                GeneralUtils.sendMessageToCallback(4, loginData);
                finish();
            } else if (code == 1003) {
                // Code 1003 (expired token) refreshes asynchronously with the old token;
                // RefreshTokenCallback passes the result to TokenRefreshListener, which retries
                // login, so each repeated 1003 starts another refresh.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                // 刷新token
                LeLanAsyncTask.newBuilder()
                        .setDoInBackground(new RefreshTokenTask(params))
                        .setPostExecute(new RefreshTokenCallback(refreshTokenCallback))
                        .start();
                LeLanLog.d("AccountAuto code=" + code + "token过期");

            } else if (code == 1006) {
                ToastUtil.showInfo(AccountAuto.this, message);
                StartActivityUtil.activityJumpNotFinish(AccountAuto.this, AccountLogin.class);
                autoLogin = false;
                finish();
            } else {
                ToastUtil.showInfo(AccountAuto.this, message);
                StartActivityUtil.activityJumpNotFinish(AccountAuto.this, AccountLogin.class);
                finish();
            }
        }

        @Override
        public void onLonginFailed(String state) {
            // An empty state string falls back to the localized network error text; otherwise the
            // server's text is shown.
            if (state.equals("")) {
                ToastUtil.showInfo(AccountAuto.this, LanguageUtils.lanuage(AccountAuto.this, "syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(AccountAuto.this, state);
            }
            StartActivityUtil.activityJumpNotFinish(AccountAuto.this, AccountLogin.class);
        }
    }

    /**
     * function::第一步,获取新token
     */
    private final class TokenRefreshListener implements RefreshTokenListener {
        @Override
        public void getnewtokenerror() {
            // A failed refresh goes straight to the login screen without a message.
            StartActivityUtil.activityJumpNotFinish(AccountAuto.this, AccountLogin.class);
        }

        @Override
        public void getnewtokensuccess(RefreshToken refreshToken) {
            int code = refreshToken.getCode();
            String message = refreshToken.getMessage();
            // On success the login is retried with the new token through the same loginCallback;
            // any other code shows the server message and opens AccountLogin.
            if (code == 0) {
                String newToken = refreshToken.getData().getToken();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("token", newToken);
                LeLanTasks.startLogin(3, AccountAuto.this, loginCallback, params);
            } else {
                ToastUtil.showInfo(AccountAuto.this, message);
                StartActivityUtil.activityJumpNotFinish(AccountAuto.this, AccountLogin.class);
            }

        }
    }
}
