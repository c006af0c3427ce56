/*
 * Runs a form with account and password fields for binding an account, and handles the server's
 * reply through the nested LoginCallback. onCreate inflates the layout, applies the configured
 * orientation, and wires the focus, keyboard, close and submit listeners. The agreement row is
 * shown only when the SDK init info reports the protocol status "display". On success,
 * LoginCallback copies the returned token into the SDK's login data, the saved user records and
 * the global config, then opens the success screen with accountName. A static timestamp debounces
 * clicks across all instances, and onPause may finish the screen depending on state held by the
 * base class.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.customview.KeyboardLayout;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.BindingAgreementClick;
import app.listeners.BindingAgreementToggle;
import app.listeners.BindingFocusListener;
import app.listeners.BindingSyAccountSubmitClick;
import app.listeners.BindingSyFinishClick;
import app.listeners.BindingSyFocusListener;
import app.listeners.FinishAllActivitiesClick;
import app.listeners.KeyboardStateLogger;

public class BindingSyAccountActivity extends BaseActivity{
    public final BindingSyAccountActivity context = this;
    /**
     * An inner class instance, so it can read this activity's accountName and start and finish the
     * activity.
     */
    public final LoginCallback loginListener = new LoginCallback();

    public Button registerButton;
    public EditText accountEdit;
    public EditText passwordEdit;
    public LinearLayout agreementLayout;
    public TextView agreementText;
    public ImageView agreeImage;
    public KeyboardLayout keyboardLayout;

    /**
     * Defaults to true; onCreate neither reads nor changes it.
     */
    public Boolean agreeChecked = true;

    //协议状态
    public String protocolStatus;
    public String agreementTitle;
    /**
     * LoginCallback stores this as the user's name and sends it as the "name" extra to the success
     * screen, so it has to be set before a reply arrives.
     */
    public String accountName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife " + "AccountRegister onCreate");
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View registerView = mInflater.inflate(ResourceUtil.getLayoutId(context,
                "activity_sy_account_bind"), null);
        // Same orientation handling as the other binding screens: skipped on API 26, otherwise
        // only the two recognised config values change it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            int orientation = LeLanConfig.screen_orientation;
            if (orientation == 1002) { // HORIZONTAL screen
                Log.e("AccountRegister", "onCreate: \u6a2a\u5c4f");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == 1001) { // VERTICAL screen
                Log.e("AccountRegister", "onCreate: \u7ad6\u5c4f");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        //初始化控件
        setContentView(registerView);

        accountEdit = findViewById(ResourceUtil.getId(context,"register_account"));
        passwordEdit = findViewById(ResourceUtil.getId(context,"register_psw"));
        registerButton = findViewById(ResourceUtil.getId(context,"promptly_registerbtn"));
        agreementText = findViewById(ResourceUtil.getId(context,"account_useragreement"));
        agreementLayout = findViewById(ResourceUtil.getId(context,"account_useragreement_ll"));
        // Read once at creation; a later change in the init info does not update the agreement
        // row's visibility.
        protocolStatus = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();
        agreeImage = findViewById(ResourceUtil.getId(context,"agree_image"));
        keyboardLayout = findViewById(ResourceUtil.getId(context,"register_account_kl"));

        RelativeLayout closeLayout = findViewById(ResourceUtil.getId(context,"smsphone_goback"));
        closeLayout.setOnClickListener(new BindingSyFinishClick(this));

        RelativeLayout closeAllLayout = findViewById(ResourceUtil.getId(context,"smsphone_close"));
        closeAllLayout.setOnClickListener(new FinishAllActivitiesClick());

        keyboardLayout.setKeyboardListener(new KeyboardStateLogger());
        accountEdit.setOnFocusChangeListener(new BindingSyFocusListener(BindingSyAccountActivity.this));
        passwordEdit.setOnFocusChangeListener(new BindingFocusListener(BindingSyAccountActivity.this));

        agreeImage.setOnClickListener(new BindingAgreementToggle(this));
        // Any status other than exactly "display", including null, hides the row; with the literal
        // on the left, a null status takes the else branch instead of throwing.
        if ("display".equals(protocolStatus)) {
            agreementLayout.setVisibility(View.VISIBLE);
        } else {
            agreementLayout.setVisibility(View.GONE);
        }
        agreementText.setOnClickListener(new BindingAgreementClick(this));

        //注册按钮事件
        registerButton.setOnClickListener(new BindingSyAccountSubmitClick(this));
    }

    /**
     * Static, so the click window is shared by every instance of this screen.
     */
    public static long lastClickTime = 0L;

    @Override
    public final void gettouchlistenersuccess(Boolean code) {
        accountEdit.clearFocus();
        passwordEdit.clearFocus();
    }

    /**
     * 防止快速点击
     */
    public static boolean isFastClick() {
        // Returns true when under 300 ms have passed since the previous call; e.g. calls at 1,000
        // and 1,250 ms give 250 < 300, so the second is fast. The timestamp is updated even for
        // rejected calls, so taps every 200 ms keep being rejected. The first call compares
        // against 0 and returns false.
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime) < 300L;
        lastClickTime = time;
        return flag;
    }

    public final class LoginCallback implements Loginlistener {

        @Override
        public void onLoginSuccess(LoginData loginData) {
            // Only code 0 counts as success; any other code shows the server's message as a toast
            // and leaves the form open.
            int code = loginData.getCode();
            String msg = loginData.getMessage();
            if (code == 0) {
                //设置当前登录成功后用户信息
                LeLanSDK.getInstance().getLoginData().getData().setHas_chacc("1");
                // The SDK singleton's login data is changed in place, so later reads through
                // LeLanSDK see the bound name and new token.
                LeLanSDK.getInstance().getLoginData().getData().setName(accountName);
                LeLanSDK.getInstance().getLoginData().getData().setHas_chacc(loginData.getData().getHas_chacc());
                LeLanSDK.getInstance().getLoginData().getData().setToken(loginData.getData().getToken());

                //将token和name保存到本地
                UserUtils.getInstance().updateUserName(LeLanSDK.getInstance().getContext(), LeLanConfig.login_token,loginData.getData().getName());
                UserUtils.getInstance().updateUserToken(LeLanSDK.getInstance().getContext(), LeLanConfig.login_token,loginData.getData().getToken());
                LeLanConfig.login_token = loginData.getData().getToken();
                // The success screen reads the name from this extra; finishing afterwards removes
                // the form from the back stack.
                Intent registerIntent = new Intent(BindingSyAccountActivity.this, BindingSyAccountSuccess.class);
                registerIntent.putExtra("name",accountName);
                startActivity(registerIntent);
                finish();
            } else {
                ToastUtil.showInfo(BindingSyAccountActivity.this,msg);
            }
        }

        @Override
        public void onLonginFailed(String error) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife " + "BindingSyAccountActivity onPause activityActive=" + activityActive);
        // Finishes on every pause unless activityActive is set or activityCount equals 1.
        if (!activityActive && activityCount != 1) {
            LeLanLog.d("ActivityLife " + "BindingSyAccountActivity onPause activityActive=" + activityActive);
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
