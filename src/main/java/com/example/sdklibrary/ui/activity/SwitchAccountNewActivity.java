/*
 * Shows the account-switch screen, which lists login types in a grid and runs third-party sign-in
 * through the Google and Facebook helpers created in onCreate. When a provider reports an id and
 * name, the helper is signed out and a background login task is started with them. Its
 * post-execute step is handed googleLoginListener or facebookLoginListener. On a server code of 0,
 * those listeners mark the result as a switch when a token already exists, replace the shared
 * token, report message 4 and finish every activity. loadingDialog is shared by all callbacks, and
 * each one dismisses it and clears it to null.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.FacebookLoginListener;
import com.example.sdklibrary.listener.GoogleLoginListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.ui.adapter.LoginTypeAdapter;
import com.example.sdklibrary.utils.ActivityUtil;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.login.FaceBookLogin;
import com.example.sdklibrary.utils.login.GoogleLogin;
import com.example.sdklibrary.utils.login.LineUtils;
import com.example.sdklibrary.utils.login.TwitterUtils;

import app.listeners.SwitchAccountItemListener;
import app.listeners.SwitchAccountNextClickListener;

import com.example.sdklibrary.utils.ScreenUtils;

import java.util.HashMap;

import app.sdk.async.GoogleLoginPostExecute;
import app.sdk.async.LoginRetryBackgroundTask;
import app.sdk.async.FacebookLoginCallback;
import app.sdk.async.LoginTask;

import app.dialog.LoadingDialog;

public class SwitchAccountNewActivity extends BaseActivity implements FaceBookLogin.FacebookListener, GoogleLogin.GoogleListener {
    /**
     * Gives the anonymous listeners and helper objects a direct reference to this activity.
     */
    public final SwitchAccountNewActivity self = this;
    public RelativeLayout backLayout;
    public static final int DEFAULT_STATE = 0;
    public RecyclerView recyclerView;
    public GoogleLogin googleLogin = null;
    public FaceBookLogin facebookLogin = null;
    public LoadingDialog loadingDialog;
    /**
     * Boxed true, stored under the "flag" preference key by each success listener.
     */
    public final Boolean flagTrue = true;
    /**
     * Read from the launching intent's "isBack" extra, and false when the extra is absent.
     */
    public Boolean isBack = false;




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(self, "activity_switch_accout_new"), null);
        // No orientation is requested on API level 26 exactly; on every other level, config 1002
        // locks landscape, 1001 locks portrait, and any other value leaves the orientation as it
        // is.
        if (Build.VERSION.SDK_INT==Build.VERSION_CODES.O){

        }else{
            if (LeLanConfig.screen_orientation ==1002){
                Log.e("BindingAccount", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if (LeLanConfig.screen_orientation ==1001){
                Log.e("BindingAccount", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        setContentView(view);
        Intent intent = getIntent();
        isBack=intent.getBooleanExtra("isBack",false);


        // Each helper gets this activity as its listener, so provider results come back to
        // facebookLoginSuccess, onGoogleSuccess and the failure methods below.
        googleLogin = new GoogleLogin(self);
        googleLogin.setmGoogleListener(this);
        facebookLogin = new FaceBookLogin(self);
        facebookLogin.setFacebookListener(this);

        backLayout = findViewById(ResourceUtil.getId(self, "real_back"));
        recyclerView = findViewById(ResourceUtil.getId(self, "recl_login"));
        LoginTypeAdapter adapter = new LoginTypeAdapter(self);

        GridLayoutManager gridLayoutManager = null;
        // A null type list counts as zero entries, which gives the single-column branch.
        int size = adapter.loginTypes != null ? adapter.loginTypes.size() : 0;
        // More than four login types use two columns, so 5 types lay out as 3 rows of 2; four or
        // fewer stay in one column.
        if (size > 4) {
            gridLayoutManager = new GridLayoutManager(self, 2);
        } else {
            gridLayoutManager = new GridLayoutManager(self,1);
        }


        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // Item clicks and the back area are handled by separate listener objects, and both are
        // given this activity.
        adapter.setOnClickListener(new SwitchAccountItemListener(self));

        backLayout.setOnClickListener(new SwitchAccountNextClickListener(self));






    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }


    /**
     * Each call builds a new dialog and overwrites the field, so the callbacks dismiss only the
     * most recent one.
     */
    public final void showLoadingDialog() {
        loadingDialog = new LoadingDialog(self, ResourceUtil.getStyleId(self, "loading_progress_dialog"));
        loadingDialog.getWindow().setDimAmount(0f);
        loadingDialog.show();
        // Back-key cancel is turned off so the dialog stays until a login callback dismisses it.
        loadingDialog.setCancelable(false);// 不可以用"返回键"取消
        Window window = loadingDialog.getWindow();
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // Integer division happens before the multiplication, so the square side steps in
        // multiples of 120: a 1080 px wide screen gives 1080/480=2, then 2*120=240 px, and 1439 px
        // also gives 240.
        params.width = ScreenUtils.getScreenWidth(self) / 480 * 120;
        params.height = ScreenUtils.getScreenWidth(self) / 480 * 120;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
    }




    @Override
    public final void facebookLoginSuccess(String id, String name, String email, String avatarImage, String token) {
        LeLanLog.e("Facebook 登录成功 " + id + "==" + name);
        // The Facebook session is ended as soon as the profile arrives; only the id and name are
        // used after this point.
        facebookLogin.logout();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // A missing id or name is reported as a failed login and no server request is made.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            ToastUtil.showInfo(self, LanguageUtils.lanuage(self, "syhw_facebook_login_failure"));
        } else {
            // Only the provider id and display name go to the server; the email, avatar and token
            // arguments are not sent.
            HashMap<String, String> params = new HashMap<>();
            params.put("oauth_id", id);
            params.put("nickname", name);

            LeLanAsyncTask.newBuilder()
                    .setDoInBackground(new LoginTask(params))
                    .setPostExecute(new FacebookLoginCallback(self, facebookLoginListener, id, name))
                    .start();
        }
    }

    @Override
    public final void fackbookLoginFail(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        LeLanLog.e("Facebook 登录失败");
        ToastUtil.showInfo(self, LanguageUtils.lanuage(self, "syhw_facebook_login_failure"));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to all four login helpers whatever the request code; Facebook
        // receives it through its callback manager.
        googleLogin.onActivityResult(requestCode, resultCode, data);
        facebookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        TwitterUtils.getInstance().onActivityResult(requestCode, resultCode, data);

        LineUtils.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public final void onGoogleSuccess(String id, String name, String email) {
        LeLanLog.e("Google 登录成功 " + id + "==" + name);
        // The Google account is signed out right away, so the next switch shows the account picker
        // again instead of reusing this sign-in.
        googleLogin.sinOut();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            ToastUtil.showInfo(self, LanguageUtils.lanuage(self, "syhw_google_login_failure"));
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("oauth_id", id);
            params.put("nickname", name);
            // The Google path uses the retry background task, while the Facebook path uses
            // LoginTask; both take the same two parameters.
            LeLanAsyncTask.newBuilder()
                    .setDoInBackground(new LoginRetryBackgroundTask(params))
                    .setPostExecute(new GoogleLoginPostExecute(self, googleLoginListener, id, name))
                    .start();

        }
    }

    @Override
    public final void onGoogleFail() {
        LeLanLog.e("Google 登录失败");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        ToastUtil.showInfo(self, LanguageUtils.lanuage(self, "syhw_google_login_failure"));
    }

    public final GoogleLoginListener googleLoginListener = new GoogleLoginListener() {
        @Override
        public void onGoogleLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String message = loginData.getMessage();
            LeLanLog.d("AccountLogin onLoginSuccess code=" + code + " msg=" + message);
            LoginData.DataBean data = loginData.getData();
            // A non-zero code shows the server message, and a zero code with no data shows a
            // generic data-error text.
            if (0 == code) {
                if (data != null) {
                    // The switch flag is set before the token is overwritten; if the order were
                    // reversed, the check would always see the new token and mark every login as a
                    // switch.
                    if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                        loginData.getData().setIs_switch_login(true);
                    }
                    String token = data.getToken();
                    LeLanConfig.login_token = token;
                    GeneralUtils.sendMessageToCallback(4, loginData);
                    SharedPreferencesUtils.setParam(self, "flag", flagTrue);
                    // After message 4 is sent and the flag is stored, all activities are finished
                    // so control returns to the host.
                    ActivityUtil.getInstance().finishAllActivity();
                } else {
                    ToastUtil.showInfo(self, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
                }
            } else {
                ToastUtil.showInfo(self, message);
            }
        }
    };

    public final FacebookLoginListener facebookLoginListener = new FacebookLoginListener() {
        @Override
        public void onFacebookLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String message = loginData.getMessage();
            LeLanLog.d("FacebookLogin onLoginSuccess code=" + code + " msg=" + message);
            LoginData.DataBean data = loginData.getData();
            // Unlike the Google listener, this one only checks the code before reading the token
            // from data.
            if (0 == code) {
                String token = data.getToken();
                if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                    loginData.getData().setIs_switch_login(true);
                }
                LeLanConfig.login_token = token;
                GeneralUtils.sendMessageToCallback(4, loginData);
                SharedPreferencesUtils.setParam(self, "flag", flagTrue);
                ActivityUtil.getInstance().finishAllActivity();
            } else {
                ToastUtil.showInfo(self, message);
            }
        }
    };

    /**
     * Judges success only by whether data is present; the response code is logged but not checked.
     */
    public final Loginlistener accountLoginListener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            LeLanLog.d("AccountLogin onLoginSuccess code=" + loginData.getCode() + " msg=" + loginData.getMessage());
            LoginData.DataBean data = loginData.getData();
            if (data != null) {
                if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                    loginData.getData().setIs_switch_login(true);
                }
                String token = data.getToken();
                LeLanConfig.login_token = token;
                GeneralUtils.sendMessageToCallback(4, loginData);
                SharedPreferencesUtils.setParam(self, "flag", flagTrue);
                ActivityUtil.getInstance().finishAllActivity();
            } else {
                ToastUtil.showInfo(self, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            }
        }

        @Override
        public void onLonginFailed(String failedMsg) {
            ToastUtil.showInfo(self, failedMsg);
        }
    };


    /**
     * Handles a switch login: it dismisses the dialog first, then on code 0 sends message 21 ahead
     * of message 4 when the account was just registered.
     */
    public final Loginlistener SwitchLoginListener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            int code = loginData.getCode();
            String message = loginData.getMessage();
            LoginData.DataBean data = loginData.getData();
            if (code == 0) {
                boolean isRegLogin = data.isIs_reg_login();
                if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                    loginData.getData().setIs_switch_login(true);
                }
                if (isRegLogin) {
                    GeneralUtils.sendMessageToCallback(21, loginData);
                }
                GeneralUtils.sendMessageToCallback(4, loginData);
                ActivityUtil.getInstance().finishAllActivity();

            } else {
                ToastUtil.showInfo(self, message);
                // On a non-zero code, the message is shown and this activity class is started
                // again through activityJumpNotFinish.
                StartActivityUtil.activityJumpNotFinish(self, SwitchAccountNewActivity.class);
            }

        }

        @Override
        public void onLonginFailed(String failedMsg) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // An empty failure message is replaced by the localized network-error text.
            if (TextUtils.isEmpty(failedMsg))
                ToastUtil.showInfo(self, LanguageUtils.lanuage(self, "syhw_request_net_error"));
            else
                ToastUtil.showInfo(self, failedMsg);
        }
    };


}
