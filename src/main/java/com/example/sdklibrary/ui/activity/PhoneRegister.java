/*
 * Phone-number registration screen: onCreate inflates the layout, applies the configured
 * orientation, copies display modes from the SDK init info into fields, and attaches listener
 * objects that each receive this activity. Its public fields are the state those listeners read
 * and change: input views, entered values, the agreement flag and the SMS countdown.
 * smsCodeCallback handles the verification-code request and starts a countdown thread on success.
 * loginCallback handles the registration/login result and sends the user to real-name verification
 * or phone binding, or closes the page, depending on the mode strings.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.PhoneRegisterFieldFocusListener;
import app.listeners.PhoneRegisterSecondFieldFocusListener;
import app.listeners.PhoneRegisterBothHiddenFocusListener;
import app.listeners.PasswordVisibilityToggleListener;
import app.listeners.ClearTextClickListener;
import app.listeners.PhoneRegisterClearListener;
import app.listeners.AgreementToggleListener;
import app.listeners.PhoneRegisterNavigateListener;
import app.listeners.PhoneRegisterLoginListener;
import app.listeners.PhoneAgreementToggleClick;
import app.listeners.PhoneAgreementOpenClick;
import app.listeners.PhoneCodeSendClick;
import app.listeners.PhoneRegisterClickListener;
import app.listeners.PhoneCountdownRunnable;

/**
 * @Description: 手机号注册
 */
public class PhoneRegister extends BaseActivity {
    public EditText phoneEdit;
    public EditText passwordEdit;
    public EditText smsCodeEdit;
    public Button smsCodeButton;
    public Button registerButton;
    public LinearLayout agreementLayout;
    public TextView smsLoginText;
    public ImageView passwordToggleImage;
    public TextView agreementText;
    public ImageView accountImage;
    public ImageView passwordImage;
    public ImageView agreementImage;
    /**
     * Self-reference so the anonymous callbacks below can pass this activity as a Context without
     * writing PhoneRegister.this.
     */
    public final PhoneRegister context = this;
    /**
     * Filled from the SDK init info in onCreate. loginCallback compares it with "hard", "medium"
     * and "gentle"; any other value, including null, leads to no navigation in that branch.
     */
    public String bindPhoneMode;
    /**
     * Chooses the post-login branch in loginCallback. It is "display" or "hidden" when configured,
     * and null when SDK init failed.
     */
    public String realNameMode;
    /**
     * "display" shows the agreement row and "hidden" removes it. Empty or null shows the row and a
     * server-error toast.
     */
    public String userProtocolMode;
    /**
     * Only assigned when SDK init succeeded. It selects which localized label the SMS-login link
     * shows.
     */
    public String accountRegMode;

    public String smsCode;
    public String phoneNumber;
    /**
     * Starts checked, so the agreement counts as accepted until the user toggles the checkbox
     * image.
     */
    public Boolean agreeChecked = true;
    public ImageView agreementCheckImage;
    public RelativeLayout smsLoginLayout;
    public RelativeLayout loginLayout;

    public String password;
    public Boolean defaultEnabled = true;

    /**
     * Starting value for the countdown run by PhoneCountdownRunnable. smsCodeCallback sets it back
     * to 62 after each successful code request.
     */
    public int countdown = 62; // 倒计时秒数
    public boolean smsCodeSent = true; // 验证码是否已发送

    /**
     * 关闭activity设置动画
     */

    @Override
    public final void finish() {
        super.finish();
        // Runs after super.finish() so the fade animation replaces the default close transition.
        overridePendingTransition(ResourceUtil.getAnimId(context,"fade_in"), ResourceUtil.getAnimId(context,"fade_out"));
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //打印Activity生命周期
        LeLanLog.i("ActivityLife PhoneRegister onCreate");

        // The layout is inflated manually instead of using setContentView(int), because the id
        // comes from ResourceUtil's name lookup.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        //绑定布局
        View view = inflater.inflate(ResourceUtil.getLayoutId(context,"activity_phone_register"), null);
        /**
         * Android 8.0 (API level 26) 不设置屏幕方向
         */
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            //设置横竖屏
            int screenA = LeLanConfig.screen_orientation;
            // Orientation is forced only off API 26, per the comment above. The config value 1002
            // maps to landscape and 1001 to portrait; any other value keeps the system default.
            if (screenA == 1002) {
                Log.e("PhoneRegister", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (screenA == 1001) {
                Log.e("PhoneRegister", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The content view must be set before the findViewById calls below, or they would find
        // nothing.
        setContentView(view);
        //findid
        phoneEdit = findViewById(ResourceUtil.getId(context,"phone_register_ed"));
        passwordEdit = findViewById(ResourceUtil.getId(context,"phone_register_psw_ed"));
        smsCodeEdit = findViewById(ResourceUtil.getId(context,"phone_register_smscode_ed"));
        smsCodeButton = findViewById(ResourceUtil.getId(context,"phone_register_smscode_getbtn"));
        registerButton = findViewById(ResourceUtil.getId(context,"phone_register_btn"));
        agreementLayout = findViewById(ResourceUtil.getId(context,"phone_useragreement_ll"));
        smsLoginText = findViewById(ResourceUtil.getId(context,"phone_register_tosmslogin"));
        TextView registerText = findViewById(ResourceUtil.getId(context,"phone_register_tologin"));
        agreementText = findViewById(ResourceUtil.getId(context,"phone_useragreement_text"));
        accountImage = findViewById(ResourceUtil.getId(context,"register_account_image"));
        passwordImage = findViewById(ResourceUtil.getId(context,"register_password_image"));
        agreementImage = findViewById(ResourceUtil.getId(context,"phone_useragreement_image"));
        // Looked up by the same id as agreementImage, so both fields refer to the one checkbox
        // view.
        agreementCheckImage = findViewById(ResourceUtil.getId(context,"phone_useragreement_image"));
        passwordToggleImage = findViewById(ResourceUtil.getId(context,"phone_register_pswlook"));
        smsLoginLayout = findViewById(ResourceUtil.getId(context,"phone_register_tosmsloginrl"));
        loginLayout = findViewById(ResourceUtil.getId(context,"phone_register_tologinrl"));


        //SDK初始化后的数据
        Boolean isResult = Boolean.valueOf(LeLanSDK.getInstance().getLeLanInitInfo().isResult());
        // When init succeeded, the modes come from the server config. Otherwise three modes are
        // cleared so the checks below fall to their fallback branches; for example,
        // userProtocolMode null triggers the server-error toast and shows the agreement row.
        if (isResult) {
            String imageUrl = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            bindPhoneMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            realNameMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            userProtocolMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();
            accountRegMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAccountReg();
        } else {
            bindPhoneMode = null;
            realNameMode = null;
            userProtocolMode = null;
        }
        //输入框获取的焦点监听
        phoneEdit.setOnFocusChangeListener(new PhoneRegisterFieldFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new PhoneRegisterSecondFieldFocusListener(this));
        smsCodeEdit.setOnFocusChangeListener(new PhoneRegisterBothHiddenFocusListener(this));
        //设置密码可视
        passwordToggleImage.setOnClickListener(new PasswordVisibilityToggleListener(this));
        //输入框X
        accountImage.setOnClickListener(new ClearTextClickListener(this));
        passwordImage.setOnClickListener(new PhoneRegisterClearListener(this));
        //协议选框
        agreementImage.setOnClickListener(new AgreementToggleListener(this));

        smsLoginLayout.setOnClickListener(new PhoneRegisterNavigateListener(this));

        loginLayout.setOnClickListener(new PhoneRegisterLoginListener(this));

        agreementCheckImage.setOnClickListener(new PhoneAgreementToggleClick(this));

        // Any non-empty value other than "display" or "hidden" leaves the row's visibility as set
        // in the layout.
        if (!TextUtils.isEmpty(userProtocolMode)) {
            if ("display".equals(userProtocolMode)) {
                agreementLayout.setVisibility(View.VISIBLE);
            } else if ("hidden".equals(userProtocolMode)) {
                agreementLayout.setVisibility(View.GONE);
            }
        } else {
            // 用户协议配置为空
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_server_exection"));
            agreementLayout.setVisibility(View.VISIBLE);
        }

        // The label depends on accountRegMode: "display" gives the account-register text, "hidden"
        // the message-register text, and anything else, including null, a third key.
        if ("display".equals(accountRegMode)) {
            smsLoginText.setText(LanguageUtils.lanuage(context,"syhw_account_register"));
        }else if ("hidden".equals(accountRegMode)){
            smsLoginText.setText(LanguageUtils.lanuage(context,"syhw_message_register"));
        }else {
            smsLoginText.setText(LanguageUtils.lanuage(context,"syhwaccount_register"));
        }
        agreementText.setOnClickListener(new PhoneAgreementOpenClick(this));

        // PhoneCodeSendClick requests the code; the server reply arrives in smsCodeCallback below.
        smsCodeButton.setOnClickListener(new PhoneCodeSendClick(this));

        // PhoneRegisterClickListener submits the registration; its result is expected to come back
        // through loginCallback.
        registerButton.setOnClickListener(new PhoneRegisterClickListener(this));
    }

    //发送验证码
    public final SmsCodelistener smsCodeCallback = new SmsCodelistener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code = allbackinfo.getCode();
            String message = allbackinfo.getMessage();

            if (code == 0) {
                smsCodeSent = true;
                // The button stays disabled while the countdown thread runs, which prevents
                // repeated requests.
                smsCodeButton.setEnabled(false);
                new Thread(new PhoneCountdownRunnable(PhoneRegister.this)).start();
                countdown = 62;
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_get_phone_code_success"));
            } else {
                ToastUtil.showInfo(context, message);
            }
        }


        @Override
        public void ongetsmscodeFailed(String backfailed) {
            ToastUtil.showInfo(context,LanguageUtils.lanuage(context,"syhw_request_net_error"));
        }
    };


    /**
     * Receives the registration/login result. On code 0 it forwards the data through
     * GeneralUtils.sendMessageToCallback and then chooses the next screen. Example: realNameMode
     * "hidden", empty phone_number, is_real false and bindPhoneMode "medium" opens PhoneBinding
     * and finishes this page. With the same data but bindPhoneMode "gentle", the page just closes.
     */
    public final Loginlistener loginCallback = new Loginlistener() {

        @Override
        public void onLoginSuccess(LoginData loginInformation) {
            int code = loginInformation.getCode();
            String message = loginInformation.getMessage();
            LoginData.DataBean accountInfo = loginInformation.getData();

            if (code == 0) {
                String token = accountInfo.getToken();
                boolean is_real = accountInfo.isIs_real();
                String ts = accountInfo.getTs();
                String phone_number = accountInfo.getPhone_number();
                String account_id = accountInfo.getAccount_id();
                String name = accountInfo.getName();
                String user_type = accountInfo.getUser_type();
                String tick = accountInfo.getTick();
                // 发送消息，并传递消息参数
                GeneralUtils.sendMessageToCallback(4, loginInformation);
                GeneralUtils.sendMessageToCallback(21, loginInformation);
                // With "display", an unverified account must go through RealnameActivity. If
                // realNameMode is neither "display" nor "hidden", the page stays open.
                if ("display".equals(realNameMode)) {
                    if (!is_real) {
                        StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, RealnameActivity.class);
                    } else {
                        finish();
                    }
                } else if ("hidden".equals(realNameMode)) {
                    Log.e("PhoneRegister", "onClick: 强制实名认证没有开启");
                    // Phone binding is offered only when the account has no phone number and is
                    // not verified; otherwise the page just closes.
                    if (TextUtils.isEmpty(phone_number) && !is_real) {
                        if ("hard".equals(bindPhoneMode)) {
                            StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, PhoneBinding.class);
                        } else if ("medium".equals(bindPhoneMode)) {
                            StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, PhoneBinding.class);
                        } else if ("gentle".equals(bindPhoneMode)) {
                            finish();
                        }
                    } else {
                        finish();
                        Log.e("PhoneRegister", "onLoginSuccess: 已经绑定过手机号 号码是  >>>  " + phone_number);
                    }
                }
            } else {
                ToastUtil.showInfo(context, message);
            }
        }

        @Override
        public void onLonginFailed(String startbackfailed) {
            // An empty failure string means no server message came back, so the generic
            // network-error text is shown instead.
            if (startbackfailed.equals("")) {
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_request_net_error"));
            }else {
                ToastUtil.showInfo(context, startbackfailed);

            }
        }
    };

    @Override
    public final void onPause() {
        super.onPause();
        //打印Activity生命周期
        LeLanLog.d("ActivityLife PhoneRegister onPause activityActive=" + activityCount);
        // Both values come from BaseActivity. The page closes itself on pause when activityActive
        // is false and activityCount is not 1.
        if (!activityActive && activityCount != 1) {
            LeLanLog.d("ActivityLife PhoneRegister onPause activityActive=" + activityActive);
            finish();
        }
    }

    @Override
    public final void gettouchlistenersuccess(Boolean touchlistenerresult) {
        passwordEdit.clearFocus();
        phoneEdit.clearFocus();
        accountImage.setVisibility(View.GONE);
        passwordImage.setVisibility(View.GONE);
    }

}
