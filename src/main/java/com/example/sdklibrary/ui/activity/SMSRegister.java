/*
 * Runs the screen where a user signs in or registers with a phone number and an SMS code. onCreate
 * inflates the layout, sets the orientation from LeLanConfig, reads the bind-phone, real-name and
 * user-protocol modes from the SDK init info, and gives each widget a listener from app.listeners.
 * Those listeners receive this activity, so its fields are public for them to read and change. The
 * two callback fields handle the SMS-code and login responses. After a login the user is sent to
 * real-name verification, phone binding or the announcement screen, or the screen just closes.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Intent;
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
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.SmsRegisterBackClick;
import app.listeners.SmsRegisterAgreementClick;
import app.listeners.SmsSendClickListener;
import app.listeners.SmsLoginClickListener;
import app.listeners.SmsRegisterCountdown;
import app.listeners.SmsFocusShowClearListener;
import app.listeners.SmsFocusHideClearListener;
import app.listeners.SmsClearClick;
import app.listeners.SmsAgreementToggle;
import app.listeners.SmsRegisterToLoginClick;

public class SMSRegister extends BaseActivity {
    /**
     * Alias for the activity itself, passed wherever a Context or the screen is needed.
     */
    public final SMSRegister context = this;
    /**
     * Seconds for the resend countdown: 62 at start, then set to 61 each time a code request
     * succeeds.
     */
    public int countdownSeconds = 62;
    public Button smsLoginButton;
    public Button getSmsCodeButton;
    public TextView agreementTextView;
    public EditText phoneEditText;
    public EditText smsCodeEditText;
    public String smsCode;
    public boolean canRequestCode = true;
    /**
     * Boxed flag for the agreement checkbox state, checked by default.
     */
    public Boolean agreeChecked = true;
    public LinearLayout agreementLayout;
    public ImageView agreementImage, phoneClearImage;
    public RelativeLayout phoneRegisterLayout,existingAccountLayout;
    /**
     * Modes from the init info; all three stay null when SDK init did not report success.
     */
    public String phoneBindMode,realNameMode,userProtocolMode;
    public String lastPhoneNumber;
    @Override
    public void finish() {
        super.finish();
        // Every close uses a fade transition, including closes from onPause and from the login
        // callback.
        overridePendingTransition(ResourceUtil.getAnimId(context,"fade_in"),
                ResourceUtil.getAnimId(context,"fade_out"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife SMSRegister onCreate");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_smsregister"), null);
        // On API level 26 no orientation is requested at all.
        if (Build.VERSION.SDK_INT != 26) {
            // 1002 asks for landscape and 1001 for portrait. Any other value keeps the manifest or
            // system default.
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("SMSRegister", "onCreate: 横屏");
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("SMSRegister", "onCreate: 竖屏");
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(rootView);
        phoneEditText = findViewById(ResourceUtil.getId(context,"sms_phone_ed"));
        smsCodeEditText = findViewById(ResourceUtil.getId(context,"sms_code_edittext"));
        smsLoginButton = findViewById(ResourceUtil.getId(context,"smscode_login_btn"));
        getSmsCodeButton = findViewById(ResourceUtil.getId(context,"get_smscode_btn"));
        agreementTextView = findViewById(ResourceUtil.getId(context,"agreement_textview"));
        TextView exist = findViewById(ResourceUtil.getId(context,"existingaccount"));
        TextView phoneRegister = findViewById(ResourceUtil.getId(context,"smscodelogin_phoneregister"));
        agreementLayout = findViewById(ResourceUtil.getId(context,"agreement_ll"));
        agreementImage = findViewById(ResourceUtil.getId(context,"agreement_image"));
        phoneClearImage = findViewById(ResourceUtil.getId(context,"sms_phone_image"));
        phoneRegisterLayout = findViewById(ResourceUtil.getId(context,"smscodelogin_phoneregister_rl"));
        existingAccountLayout = findViewById(ResourceUtil.getId(context,"existingaccount_rl"));
        Boolean isResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        // Copies the modes only after a successful init; otherwise they are cleared so the checks
        // below fall through to their defaults.
        if (isResult == true) {
            LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            phoneBindMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            realNameMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            userProtocolMode=LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();
        } else {
            // With userProtocolMode null, the agreement row is shown and a server-error toast
            // appears below.
            phoneBindMode=null;
            realNameMode=null;
            userProtocolMode=null;
        }

        phoneEditText.setOnFocusChangeListener(new SmsFocusShowClearListener(SMSRegister.this));
        smsCodeEditText.setOnFocusChangeListener(new SmsFocusHideClearListener(SMSRegister.this));
        phoneClearImage.setOnClickListener(new SmsClearClick(SMSRegister.this));
        agreementImage.setOnClickListener(new SmsAgreementToggle(SMSRegister.this));
        // Only "display" and "hidden" change the agreement row. Any other non-empty value leaves
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(userProtocolMode)){
            if ("display".equals(userProtocolMode)){
                agreementLayout.setVisibility(View.VISIBLE);
            }else if ("hidden".equals(userProtocolMode)){
                agreementLayout.setVisibility(View.GONE);
            }
        }else{
            agreementLayout.setVisibility(View.VISIBLE);
            ToastUtil.showInfo(SMSRegister.this, LanguageUtils.lanuage(context, "syhw_server_exection"));
        }
        existingAccountLayout.setOnClickListener(new SmsRegisterToLoginClick(SMSRegister.this));
        phoneRegisterLayout.setOnClickListener(new SmsRegisterBackClick(SMSRegister.this));
        agreementTextView.setOnClickListener(new SmsRegisterAgreementClick(SMSRegister.this));
        getSmsCodeButton.setOnClickListener(new SmsSendClickListener(SMSRegister.this));
        smsLoginButton.setOnClickListener(new SmsLoginClickListener(SMSRegister.this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // activityActive and activityCount are inherited from BaseActivity.
        LeLanLog.d("ActivityLife SMSRegister onPause activityActive=" + activityCount);
        // The screen closes itself when paused, unless activityActive is set or activityCount is 1.
        // Both values come from BaseActivity.
        if (!activityActive) {
            // An activityCount of 1 keeps the screen open while paused, so it is not closed when
            // it is the only one counted.
            if (activityCount != 1) {
                LeLanLog.d("ActivityLife SMSRegister onPause activityActive=" + activityActive);
                finish();
            }
        }
    }


    /**
     * Callback for the send-code request. A code of 0 means the SMS was sent; any other code shows
     * the server's message.
     */
    public final SmsCodelistener smsCodeListener = new SmsCodelistener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code = allbackinfo.getCode();
            String msg = allbackinfo.getMessage();
            if (code == 0) {
                canRequestCode = true;
                // Disables the send button before the countdown thread starts, so the user cannot
                // request again during the countdown.
                getSmsCodeButton.setEnabled(false);
                new Thread(new SmsRegisterCountdown(SMSRegister.this)).start();
                // The countdown is reset after start() is called, so the new thread and this line
                // both work with the same countdownSeconds field.
                countdownSeconds = 61;
                ToastUtil.showInfo(SMSRegister.this, LanguageUtils.lanuage(SMSRegister.this, "syhw_get_phone_code_success"));
            } else {
                ToastUtil.showInfo(SMSRegister.this, msg);
            }
        }

        @Override
        public void ongetsmscodeFailed(String message) {
            // A transport failure ignores the given message and shows a generic network error.
            ToastUtil.showInfo(SMSRegister.this, LanguageUtils.lanuage(SMSRegister.this, "syhw_net_error"));
        }
    };
    /**
     * Callback for the SMS login. On code 0 the result goes to the game's callback, and the screen
     * then picks the next step from realNameMode, the account's real-name flag and its bound phone
     * number.
     */
    public final Loginlistener loginListener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String msg = loginData.getMessage();
            LoginData.DataBean loginDataData = loginData.getData();
            Log.e("SMSRegister", "onPostExecute: code" + code);
            if (code == 0) {
                loginDataData.getToken();
                boolean isIsReal = loginDataData.isIs_real();
                loginDataData.getTs();
                String phone_number = loginDataData.getPhone_number();
                loginDataData.getAccount_id();
                loginDataData.getName();
                loginDataData.getUser_type();
                loginDataData.getTick();
                // The same LoginData goes out twice, under message types 4 and 21, before any
                // navigation happens.
                GeneralUtils.sendMessageToCallback(4, loginData);
                GeneralUtils.sendMessageToCallback(21, loginData);
                // Example: with realNameMode "display" and isIsReal false, RealnameActivity opens
                // and this screen closes. If realNameMode is null or not one of the two values,
                // nothing here closes the screen.
                if ("display".equals(realNameMode)){
                    if (!isIsReal){
                        StartActivityUtil.activityJumpAndFinish(SMSRegister.this, RealnameActivity.class);
                    }else {
                        // The announcement opens only when the notice mode is "display" and
                        // SharedPreferencesUtils.isNoticeDay allows it for today. In both cases
                        // this screen closes.
                        if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") && SharedPreferencesUtils.isNoticeDay(context)){
                            Intent intent = new Intent(SMSRegister.this, AnnouncementActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            finish();
                        }
                    }
                }else if ("hidden".equals(realNameMode)){
                    Log.e("SMSRegister", "onClick: 强制实名认证没有开启");
                    // Binding is offered only when the account has no phone number and is not
                    // verified. Either one being present skips to the notice check.
                    if (TextUtils.isEmpty(phone_number)&&!isIsReal){
                        //当没有绑定手机号和实名认证没有激活时候
                        if ("hard".equals(phoneBindMode)){
                            StartActivityUtil.activityJumpAndFinish(SMSRegister.this, PhoneBinding.class);
                        }else  if ("medium".equals(phoneBindMode)){
                            StartActivityUtil.activityJumpAndFinish(SMSRegister.this, PhoneBinding.class);
                        }else  if ("gentle".equals(phoneBindMode)){
                            finish();
                        }
                    }else {
                        if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") && SharedPreferencesUtils.isNoticeDay(context)){
                            Intent intent = new Intent(SMSRegister.this, AnnouncementActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            finish();
                        }
                    }
                }
            } else {
                // A non-zero code keeps the user on this screen and shows the server's message.
                ToastUtil.showInfo(SMSRegister.this, msg);
            }
        }

        @Override
        public void onLonginFailed(String message) {
            // An empty failure message is replaced with the localized network-error text.
            if (message.equals("")) {
                ToastUtil.showInfo(SMSRegister.this, LanguageUtils.lanuage(SMSRegister.this, "syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(SMSRegister.this, message);
            }
        }
    };
    //触摸关闭
    @Override
    public void gettouchlistenersuccess(Boolean aBoolean) {
        phoneEditText.clearFocus();
        phoneClearImage.setVisibility(View.GONE);
    }

}
