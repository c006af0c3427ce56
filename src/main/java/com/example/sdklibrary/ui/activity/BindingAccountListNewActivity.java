/*
 * Shows which third-party accounts (Facebook, Google, Apple, email) are linked to the logged-in
 * account and lets the user link more. onCreate builds the view and fills the account name and
 * login icon from LeLanSDK login data. It attaches a listener object to each row, then shows
 * loading and requests the current bindings in the background, with BindingAccountListCallback
 * receiving the result. A successful Facebook, Google or Apple sign-in ends in bindAccount, whose
 * reply ThirdAccountBindingListener handles by marking the row bound through the static show*Bound
 * helpers. dismissLoading clears the shared loadingDialog from any thread.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.AppleStatus;
import com.example.sdklibrary.bean.BindingAccountListBean;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ShowUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.login.FaceBookLogin;
import com.example.sdklibrary.utils.login.GoogleLogin;
import com.example.sdklibrary.utils.login.LineUtils;
import com.example.sdklibrary.utils.login.TwitterUtils;
import com.example.sdklibrary.utils.login.onAppleLoginStateListener;

import app.listeners.LoadingDialogRunnable;
import app.listeners.BindingToSwitchListener;
import app.listeners.BindingLoginClickListener;
import app.listeners.BindingSignInClickListener;
import app.listeners.BindingAppleLoginClickListener;
import app.listeners.BindingToEmailClickListener;
import app.listeners.BindingListCloseClickListener;
import app.listeners.BindingAccountListCallback;

import app.sdk.async.BindingAccountListTask;
import app.sdk.async.BindingAccountPostExecute;
import app.sdk.async.BindingAccountListPostExecute;
import app.sdk.async.BindingAccountRegisterTask;

import app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 更改绑定账号功能
 * 引导绑定渠道类
 */

public class BindingAccountListNewActivity extends BaseActivity implements FaceBookLogin.FacebookListener, GoogleLogin.GoogleListener {
    /**
     * Self reference passed as the Context to helpers, to ThirdAccountBindingListener and to the
     * static helpers below.
     */
    public final BindingAccountListNewActivity context = this;
    public GoogleLogin googleLogin = null;
    public FaceBookLogin facebookLogin = null;
    public LoadingDialog loadingDialog;
    /**
     * Defaults to "1" and is replaced only when login data has a non-empty user type; ShowUtils
     * uses it to pick the login icon.
     */
    public String loginType = "1";
    public TextView switchAccountText, accountNameText;
    /**
     * Public so that the listener objects and the show*Bound helpers, which receive this activity,
     * can reach the rows.
     */
    public RelativeLayout emailBindingLayout, facebookBindingLayout, googleBindingLayout, appleBindingLayout;
    public TextView facebookStatusText, googleStatusText, emailStatusText, appleStatusText;
    public Button continueButton;
    public ImageView loginTypeImage;
    public BindingAccountListBean accountListBean;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_binding_account_list_new"), null);
        // The orientation request is skipped on API 26 only; 1002 maps to landscape and 1001 to
        // portrait, and any other value leaves the orientation unset.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("BindingAccountList", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("BindingAccountList", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        emailBindingLayout = findViewById(ResourceUtil.getId(context, "rl_email_binding"));
        facebookBindingLayout = findViewById(ResourceUtil.getId(context, "rl_facebook_binding"));
        googleBindingLayout = findViewById(ResourceUtil.getId(context, "rl_google_binding"));
        appleBindingLayout = findViewById(ResourceUtil.getId(context, "rl_apple_binding"));
        continueButton = findViewById(ResourceUtil.getId(context, "continue_game"));
        loginTypeImage = findViewById(ResourceUtil.getId(context, "login_type_img"));
        switchAccountText = findViewById(ResourceUtil.getId(context, "switch_account_text"));
        accountNameText = findViewById(ResourceUtil.getId(context, "account_name_text"));
        // The check is on user_type, but the value taken is showLoginType turned into text; for
        // example, a showLoginType of 4 becomes "4".
        if (!TextUtils.isEmpty(LeLanSDK.getInstance().getLoginData().getData().getUser_type())) {
            loginType = LeLanSDK.getInstance().getLoginData().getData().getShowLoginType() + "";
        }
        loginTypeImage.setImageResource(ShowUtils.getInstance().showImgId(this, loginType));
        if (!TextUtils.isEmpty(LeLanSDK.getInstance().getLoginData().getData().getName())) {
            String switchAccountTV = LeLanSDK.getInstance().getLoginData().getData().getName();
            accountNameText.setText(switchAccountTV);
        }
        // The Apple row is hidden when the configured Apple login URL is empty or is the literal
        // text "null".
        if (TextUtils.isEmpty(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAppleLoginUrl()) || "null".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAppleLoginUrl())) {
            appleBindingLayout.setVisibility(View.GONE);
        }
        // Both sign-in helpers report back through this activity's FacebookListener and
        // GoogleListener methods.
        facebookLogin = new FaceBookLogin(this);
        facebookLogin.setFacebookListener(this);
        googleLogin = new GoogleLogin(this);
        googleLogin.setmGoogleListener(this);
        googleStatusText = findViewById(ResourceUtil.getId(context, "google_tv_show"));
        facebookStatusText = findViewById(ResourceUtil.getId(context, "facebook_tv_show"));
        emailStatusText = findViewById(ResourceUtil.getId(context, "email_tv_show"));
        appleStatusText = findViewById(ResourceUtil.getId(context, "apple_tv_show"));
        try {
            // The font comes from the SDK context's assets; if loading throws, the status texts
            // keep their layout font.
            Typeface typeface = Typeface.createFromAsset(LeLanSDK.getInstance().getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            googleStatusText.setTypeface(typeface);
            facebookStatusText.setTypeface(typeface);
            emailStatusText.setTypeface(typeface);
            appleStatusText.setTypeface(typeface);
        } catch (Exception e) {
        }
        // 类型 8 和 9 目前不做处理
        ArrayList<String> showBtn = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanShowLoginType();
        if (showBtn != null && showBtn.size() > 0) {
            for (int i = 0; i < showBtn.size(); i++) {
                if ("8".equals(showBtn.get(i))) {
                } else if ("9".equals(showBtn.get(i))) {
                }
            }
        }
        // Each listener object receives this activity, so click handling lives in those classes
        // and reads the public fields.
        switchAccountText.setOnClickListener(new BindingToSwitchListener(this));
        facebookBindingLayout.setOnClickListener(new BindingLoginClickListener(this));
        googleBindingLayout.setOnClickListener(new BindingSignInClickListener(this));
        appleBindingLayout.setOnClickListener(new BindingAppleLoginClickListener(this));
        emailBindingLayout.setOnClickListener(new BindingToEmailClickListener(this));
        continueButton.setOnClickListener(new BindingListCloseClickListener(this));
        // 引导绑定
        runOnUiThread(new LoadingDialogRunnable(this));
        // The list request uses the token from login data, whereas bindAccount uses
        // LeLanConfig.login_token.
        Map<String, String> params = new HashMap<>();
        params.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
        params.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        BindingAccountListCallback callback = new BindingAccountListCallback(this);
        // The background task sends the token and account id; its result goes to
        // BindingAccountListCallback, which holds this activity.
        LeLanAsyncTask.newBuilder().setDoInBackground(new BindingAccountListTask(params))
                .setPostExecute(new BindingAccountListPostExecute(callback)).start(new Void[0]);
    }

    /**
     * Marks the Google row as bound: bound-style background, the "have binding" text, half opacity
     * and no clicks, so a second tap does nothing. The other three helpers do the same for their
     * rows. They are static so that ThirdAccountBindingListener can call them with the activity it
     * holds.
     */
    public static void showGoogleBound(BindingAccountListNewActivity activity) {
        activity.googleBindingLayout.setBackgroundResource(ResourceUtil.getDrawableId(activity.context, "google_bind_button_style"));
        activity.googleStatusText.setText(activity.getString(ResourceUtil.getStringId(activity.context, "syhw_have_binding")));
        activity.googleBindingLayout.setClickable(false);
        activity.googleBindingLayout.setAlpha(0.5f);
    }

    public static void showFacebookBound(BindingAccountListNewActivity activity) {
        activity.facebookBindingLayout.setBackgroundResource(ResourceUtil.getDrawableId(activity.context, "facebook_bind_button_style"));
        activity.facebookStatusText.setText(activity.getString(ResourceUtil.getStringId(activity.context, "syhw_have_binding")));
        activity.facebookBindingLayout.setClickable(false);
        activity.facebookBindingLayout.setAlpha(0.5f);
    }

    public static void showEmailBound(BindingAccountListNewActivity activity) {
        activity.emailBindingLayout.setBackgroundResource(ResourceUtil.getDrawableId(activity.context, "email_bind_button_style"));
        activity.emailStatusText.setText(activity.getString(ResourceUtil.getStringId(activity.context, "syhw_have_binding")));
        activity.emailBindingLayout.setAlpha(0.5f);
        activity.emailBindingLayout.setClickable(false);
    }

    public static void showAppleBound(BindingAccountListNewActivity activity) {
        activity.appleBindingLayout.setBackgroundResource(ResourceUtil.getDrawableId(activity.context, "google_bind_button_style"));
        activity.appleStatusText.setText(activity.getString(ResourceUtil.getStringId(activity.context, "syhw_have_binding")));
        activity.appleBindingLayout.setClickable(false);
        activity.appleBindingLayout.setAlpha(0.5f);
    }

    /**
     * Receives Apple sign-in results; a success with a non-empty oauth id is bound as user type 6
     * with the Apple nickname.
     */
    public final onAppleLoginStateListener appleLoginListener = new onAppleLoginStateListener() {
        @Override
        public final void onAppleLoginSuccess(AppleStatus status) {
            LeLanLog.d("BindingAccountListonAppleLoginStateListener onAppleLoginSuccess" + status.getData().getUserType());
            if (!TextUtils.isEmpty(status.getData().getOauthId())) {
                bindAccount(6, status.getData().getNickName(), status.getData().getOauthId());
            } else {
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_apple_get_info_failure"));
                googleBindingLayout.setClickable(true);
            }
        }

        @Override
        public final void onAppleLoginFail(int code, String message) {
            LeLanLog.e("Apple 登录失败");
            // Like the other sign-in failures, this closes loading and shows a toast without
            // sending a bind request.
            dismissLoading();
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_apple_get_info_failure"));
        }
    };


    /**
     * Sends the bind request on a background task. The listener gets the same userType, nickName
     * and oauthId, so after a token refresh it can call this method again with identical values.
     * Types used here are 4 for Facebook, 5 for Google and 6 for Apple.
     */
    public final void bindAccount(int userType, String nickName, String oauthId) {
        Map<String, String> params = new HashMap<>();
        params.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        params.put("token", LeLanConfig.login_token);
        params.put("oauth_id", oauthId);
        params.put("user_type", userType + "");
        params.put("nickname", nickName);
        ThirdAccountBindingListener listener = new ThirdAccountBindingListener(this, userType, nickName, oauthId);
        LeLanAsyncTask.newBuilder().setDoInBackground(new BindingAccountRegisterTask(params))
                .setPostExecute(new BindingAccountPostExecute(listener)).start(new Void[0]);
    }

    //绑定google账户
    @Override
    public final void onGoogleSuccess(String openId, String nickName, String email) {
        LeLanLog.d("Google 登录成功 " + openId + "==" + nickName);
        // The sign-out happens before binding; openId and nickName are already held in the
        // parameters.
        googleLogin.sinOut();
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(nickName)) {
            // openId is sent as oauth_id and nickName as nickname. Both must be non-empty.
            bindAccount(5, nickName, openId);
        } else {
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_facebook_get_info_failure"));
            googleBindingLayout.setClickable(true);
        }
    }

    @Override
    public final void onGoogleFail() {
        LeLanLog.e("Google 登录失败");
        dismissLoading();
        ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_google_login_failure"));
    }

    //绑定facebook账户
    @Override
    public final void facebookLoginSuccess(String token, final String nick_name, String headurl, String email, String logintype) {
        LeLanLog.d("Facebook 登录成功 " + token + "==" + nick_name);
        // Facebook is logged out and loading is closed before the request; the Facebook token is
        // what gets sent as oauth_id.
        facebookLogin.logout();
        dismissLoading();
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(nick_name)) {
            bindAccount(4, nick_name, token);
        } else {
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_google_get_info_failure"));
            facebookBindingLayout.setClickable(true);
        }
    }

    @Override
    public final void fackbookLoginFail(String failCode) {
        dismissLoading();
        LeLanLog.d("Facebook 登录失败");
        ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_facebook_login_failure"));
    }

    public final void dismissLoading() {
        // Can be called from any thread because the work is posted to the UI thread; setting the
        // field to null makes repeat calls do nothing until a new dialog is assigned.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        loadingDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, to the Google, Facebook, Twitter
        // and Line helpers; this is how sign-in screens they launched report back to their
        // listeners.
        googleLogin.onActivityResult(requestCode, resultCode, data);
        facebookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        TwitterUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        LineUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onPause() {
        // This and onResume only call super, which keeps BaseActivity's activityActive updates;
        // being final, they cannot be overridden further.
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
