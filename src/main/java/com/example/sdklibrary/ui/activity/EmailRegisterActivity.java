/*
 * Screen for registering a new account with an email address, a verification code and a password.
 * onCreate inflates the layout, finds each view by resource name, and hides the verification-code
 * switch row when the SDK init info's mail switch is "hidden". It then attaches listener objects
 * that receive this activity and use its public fields. emailCodeListener handles the reply to a
 * code request: an accepted request starts a countdown thread, and a rejected one re-enables the
 * get-code view. Back navigation returns to AccountLogin, and onPause can finish the screen
 * depending on BaseActivity's activity counters.
 */
package com.example.sdklibrary.ui.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.EmailCodeListener;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.EmailRegisterPrivacyClick;
import app.listeners.EmailRegisterSubmitClick;
import app.listeners.EmailRegisterCountdown;
import app.listeners.EmailRegisterSpaceWatcher;
import app.listeners.EmailRegisterPasswordSpaceWatcher;
import app.listeners.EmailToLoginClick;
import app.listeners.EmailCodeSendClick;
import app.listeners.EmailPasswordVisibilityToggle;
import app.listeners.EmailAgreementToggle;
import app.listeners.EmailAgreementLinkClick;

/**
 * 邮箱注册页
 */
public class EmailRegisterActivity extends BaseActivity{
    /**
     * Alias of this activity for the anonymous listener below, where a plain this would mean the
     * listener.
     */
    public final EmailRegisterActivity activity = this;
    public ImageView backButton;
    public EditText emailInput;
    public EditText verifyCodeInput;
    public TextView getCodeText;
    public EditText passwordInput;
    public ImageView previewPasswordButton;
    public ImageView confirmCheckButton;
    public TextView userProtocolText;
    public TextView privacyProtocolText;
    public Button registerButton;
    public RelativeLayout emailVerifySwitchLayout;
    public String password;
    public String verifyCode;
    /**
     * Starts at 62 and is set to 61 after each accepted code request, just after the countdown
     * thread is started with this activity.
     */
    public int countdown = 62;
    /**
     * emailCodeListener sets this back to true on an accepted request; this class never sets it to
     * false.
     */
    public boolean codeSendEnabled = true;
    public String pendingEmail;
    /**
     * Both flags start as true here; the toggle listeners given this activity in onCreate can
     * change them.
     */
    public Boolean passwordVisible = true;
    public Boolean agreeChecked = true;

    /**
     * After the default back handling, opens AccountLogin and finishes this screen, so back always
     * leads to the login page.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, AccountLogin.class);
        startActivity(intent);
        activity.finish();
    }

    /**
     * Overrides the BaseActivity hook with no action, so touches reported to it change nothing on
     * this screen.
     */
    @Override
    public final void gettouchlistenersuccess(Boolean flag) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        //初始化部分
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife SMSRegister onCreate");
        // Inflates the layout by name through ResourceUtil; setContentView further down must run
        // before any findViewById call.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(activity, "activity_email_register"), null);
        // The orientation is skipped on API 26. On other versions, LeLanConfig.screen_orientation
        // 1002 requests landscape, 1001 requests portrait, and any other value leaves the default.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("SMSRegister", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("SMSRegister", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        activity.setContentView(layout);

        //初始化控件
        //返回按钮
        backButton =
                

 activity.findViewById(ResourceUtil.getId(activity, "img_back"));
        //邮件地址输入控件
        emailInput =
                

 activity.findViewById(ResourceUtil.getId(activity, "ed_email"));
        //验证码输入控件
        verifyCodeInput =
                

 activity.findViewById(ResourceUtil.getId(activity, "ed_email_verify_code"));
        //获取验证码按钮控件
        getCodeText =
                

 activity.findViewById(ResourceUtil.getId(activity, "text_get_verify_code"));
        //密码输入控件
        passwordInput =
                

 activity.findViewById(ResourceUtil.getId(activity, "ed_password"));
        //密码预览按钮控件
        previewPasswordButton =
                

 activity.findViewById(ResourceUtil.getId(activity, "img_preview_password"));
        //同意协议复选框
        confirmCheckButton =
                

 activity.findViewById(ResourceUtil.getId(activity, "img_confirm_check"));
        //用户协议text
        userProtocolText =
                

 activity.findViewById(ResourceUtil.getId(activity, "text_user_protocol"));
        //隐私协议text
        privacyProtocolText =
                

 activity.findViewById(ResourceUtil.getId(activity, "text_privacy_protocol"));
        //注册提交按钮
        registerButton =
                

 activity.findViewById(ResourceUtil.getId(activity, "btn_register"));

        //email verifycode 检测switch
        emailVerifySwitchLayout =
                

 activity.findViewById(ResourceUtil.getId(activity, "email_verify_switch_layout"));
        // Calling equals on the literal returns false for a null switch value, so the row stays
        // visible unless the value is exactly "hidden".
        if ("hidden".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanMailSwitch())) {
            emailVerifySwitchLayout.setVisibility(View.GONE);
        }

        //限制输入框的空格
        emailInput.addTextChangedListener(new EmailRegisterSpaceWatcher(this));
        //限制密码输入框的空格
        passwordInput.addTextChangedListener(new EmailRegisterPasswordSpaceWatcher(this));
        //返回到注册登录页OnClickListener
        backButton.setOnClickListener(new EmailToLoginClick(this));
        //发送邮箱验证码OnClickListener
        getCodeText.setOnClickListener(new EmailCodeSendClick(this));
        //密码预览OnClickListener
        previewPasswordButton.setOnClickListener(new EmailPasswordVisibilityToggle(this));
        //同意协议复选框OnClickListener
        confirmCheckButton.setOnClickListener(new EmailAgreementToggle(this));
        //点击阅读用户协议OnClickListener
        userProtocolText.setOnClickListener(new EmailAgreementLinkClick(this));
        //点击阅读隐私协议text
        privacyProtocolText.setOnClickListener(new EmailRegisterPrivacyClick(this));
        //点击提交按钮注册
        registerButton.setOnClickListener(new EmailRegisterSubmitClick(this));




    }

    /**
     * 验证邮件回调
     **/
    final public EmailCodeListener emailCodeListener = new EmailCodeListener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code = allbackinfo.getCode();
            String msg = allbackinfo.getMessage();
            if (code == 0) {
                // Code 0 means the email was sent: the send flag is reset, a countdown thread is
                // started and a success toast is shown.
                codeSendEnabled = true;
                // 创建子线程
                Thread myThread = new Thread(new EmailRegisterCountdown(EmailRegisterActivity.this));
                // 开启线程
                myThread.start();
                // Each accepted request resets the counter to 61.
                countdown = 61;
                ToastUtil.showInfo(activity,LanguageUtils.lanuage(activity,"syhw_get_email_code_success"));
            } else {
                // A rejected request enables the get-code view again, so the user can retry at
                // once, and shows only the server message.
                getCodeText.setEnabled(true);
                ToastUtil.showInfo(activity, msg);
                LeLanLog.d("code " + code + ",msg " + msg);
            }
        }

        @Override
        public void ongetsmscodeFailed(String fail) {
            // Transport failure: the fail text is ignored and only the localized network-error
            // string is shown; the get-code view's enabled state is not touched here.
            ToastUtil.showInfo(activity,LanguageUtils.lanuage(activity,"syhw_request_net_error"));
        }
    };


    /**
     * Uses activityActive and activityCount from BaseActivity.
     */
    @Override
    public final void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife SMSRegister onPause activityActive=" + activityCount);
        // Finishes the screen only when activityActive is false and activityCount is not 1, for
        // example a count of 2 with activityActive false closes it.
        if (!activityActive && activityCount != 1) {
            LeLanLog.d("ActivityLife SMSRegister onPause activityActive=" + activityActive);
            finish();
        }
    }

}
