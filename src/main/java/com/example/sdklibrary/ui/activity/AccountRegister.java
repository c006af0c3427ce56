/*
 * Runs the account registration screen of the SDK. onCreate inflates a layout looked up by name
 * through ResourceUtil and applies the orientation held in LeLanConfig. It then binds the views
 * and pre-fills both inputs with random 8-character strings. Each clickable view gets a listener
 * from app.listeners that receives this activity, so those listeners read and change its public
 * fields directly. The server's reply to a registration goes to registerLoginListener, which the
 * constructor builds; on success it notifies the SDK callback and opens the success screen.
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
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.customview.KeyboardLayout;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.taldalia.ad.utils.StringUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.AccountRegisterClearClick;
import app.listeners.AccountRegisterFocusListener;
import app.listeners.AccountRegisterLoginListener;
import app.listeners.AgreementCheckListener;
import app.listeners.KeyboardStateLogger2;
import app.listeners.RandomCredentialsListener;
import app.listeners.RegisterAgreementClick;
import app.listeners.RegisterClearInputClick;
import app.listeners.RegisterClickListener;
import app.listeners.RegisterFocusChangeListener;
import app.listeners.RegisterPasswordToggleListener;
import app.listeners.RegisterToLoginClick;
import app.listeners.RegisterToLoginClickListener;
import app.listeners.RegisterToPhoneClick;

import java.util.HashMap;

public class AccountRegister extends BaseActivity {

    /**
     * Points at this instance so the inner listener and the helper calls can use it as the Context
     * for resource lookup, toasts and system services.
     */
    public final AccountRegister activity = this;
    public EditText accountInput;
    public EditText passwordInput;
    public Button registerButton;
    public ImageView accountImage,passwordImage,lookPasswordImage,agreeImage,refreshImage;
    public RelativeLayout registerByPhoneLayout,existingAccountLayout;
    public static final int DEFAULT_VALUE = 0x00000000;
    /**
     * accountName and password are what the success screen receives, while randomAccount and
     * randomPassword keep the generated values that were put into the inputs.
     */
    public String randomAccount,accountName,password,randomPassword;
    public TextView agreementText,loginNowText;
    /**
     * Both flags start true: agreeChecked is initialised from passwordVisible's value at
     * construction and does not follow later changes to it.
     */
    public Boolean passwordVisible = true,agreeChecked = passwordVisible;
    public String userProtocolUrl;
    public LinearLayout agreementLayout;
    public KeyboardLayout keyboardLayout;
    /**
     * Final, so it can only be assigned in the constructor; it therefore exists before onCreate
     * binds any view.
     */
    public final Loginlistener registerLoginListener;




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AccountRegister onCreate");
        // The layout and every view id below are resolved by name at runtime through ResourceUtil,
        // so they must exist under these exact names in the host app's resources.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(ResourceUtil.getLayoutId(activity, "activity_account_register"), null);
        // On API level 26 no orientation is requested at all; on other levels
        // LeLanConfig.screen_orientation 1002 asks for landscape, 1001 for portrait, and any other
        // value leaves the manifest setting in place.
        if ((Build.VERSION.SDK_INT == 26)){
        }else {
            if (LeLanConfig.screen_orientation == 1002){
                Log.e(AccountRegister.class.getSimpleName(), "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if (LeLanConfig.screen_orientation == 1001){
                Log.e(AccountRegister.class.getSimpleName(), "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The content view must be set before the findViewById calls below, which search this
        // inflated hierarchy.
        setContentView(view);
        //已有账号
        TextView existingAccountText = findViewById(ResourceUtil.getId(activity, "existing_account_text"));

        //注册账号输入框
        accountInput = findViewById(ResourceUtil.getId(activity, "register_account"));
        //注册密码输入框
        passwordInput = findViewById(ResourceUtil.getId(activity, "register_psw"));
        //立即注册
        registerButton = findViewById(ResourceUtil.getId(activity, "promptly_registerbtn"));
        //手机注册
        TextView registerByPhoneText = findViewById(ResourceUtil.getId(activity, "account_register_byphone"));
        agreementText = findViewById(ResourceUtil.getId(activity, "account_useragreement"));
        agreementLayout = findViewById(ResourceUtil.getId(activity,"account_useragreement_ll"));
        // Read once here; this value later decides whether the agreement row is shown.
        userProtocolUrl = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();
        LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();


        //默认密码显示
        lookPasswordImage = findViewById(ResourceUtil.getId(activity, "register_lookpsw_image"));
        //已阅读并同意协议
        agreeImage = findViewById(ResourceUtil.getId(activity, "agree_image"));
        //账号输入框清除
        accountImage = findViewById(ResourceUtil.getId(activity, "register_account_image"));
        //密码输入框清除
        passwordImage = findViewById(ResourceUtil.getId(activity, "register_psw_image"));


        //已有账号
        existingAccountLayout = findViewById(ResourceUtil.getId(activity, "existing_account_rl"));
        //手机注册
        registerByPhoneLayout = findViewById(ResourceUtil.getId(activity, "account_register_byphonerl"));
        //刷新
        refreshImage = findViewById(ResourceUtil.getId(activity, "register_refresh_image"));
        //键盘监听
        keyboardLayout = findViewById(ResourceUtil.getId(activity,"register_account_kl"));
        //立即登录
        loginNowText = findViewById(ResourceUtil.getId(activity,"immediately_login"));

        RelativeLayout goLayout=findViewById(ResourceUtil.getId(activity, "smsphone_goback"));
        goLayout.setOnClickListener(new AccountRegisterLoginListener(this));

        // Keyboard show and hide events from the custom layout are passed to a logger.
        keyboardLayout.setKeyboardListener(new KeyboardStateLogger2());

        //随机生成账号密码
        randomAccount = StringUtils.getStringRandom(8);
        // Each call produces its own 8-character string, so account and password are generated
        // independently; the refresh listener attached below can replace them.
        randomPassword = StringUtils.getStringRandom(8);
        accountInput.setText(randomAccount);
        passwordInput.setText(randomPassword);
        LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
        //刷新按钮
        refreshImage.setOnClickListener(new RandomCredentialsListener(this));

        //账号获取焦点
        accountInput.setOnFocusChangeListener(new AccountRegisterFocusListener(this));
        //密码获取焦点
        passwordInput.setOnFocusChangeListener(new RegisterFocusChangeListener(this));

        accountImage.setOnClickListener(new RegisterClearInputClick(this));
        passwordImage.setOnClickListener(new AccountRegisterClearClick(this));
        lookPasswordImage.setOnClickListener(new RegisterPasswordToggleListener(this));
        // 设置点击事件监听器
        agreeImage.setOnClickListener(new AgreementCheckListener(this));
        // The row is shown only when the value is exactly "display"; null or any other value hides
        // it, and calling equals on the literal means a null value cannot throw here.
        if ("display".equals(userProtocolUrl)){
            agreementLayout.setVisibility(View.VISIBLE);
        }else {
            agreementLayout.setVisibility(View.GONE);
        }
        //用户协议
        agreementText.setOnClickListener(new RegisterAgreementClick(this));
        //手机注册
        registerByPhoneLayout.setOnClickListener(new RegisterToPhoneClick(this));
        //已有账号
        existingAccountLayout.setOnClickListener(new RegisterToLoginClick(this));

        HashMap<String,Object> map = new HashMap<>();
        //立即注册
        registerButton.setOnClickListener(new RegisterClickListener(this));
        //跳转登录
        loginNowText.setOnClickListener(new RegisterToLoginClickListener(this));
    }

    /**
     * The reply handler is created once per activity instance and kept in the final field.
     */
    public AccountRegister() {
        registerLoginListener = new Loginlistener() {
            @Override
            public void onLoginSuccess(LoginData loginData) {

                int code = loginData.getCode();
                String message = loginData.getMessage();
                LoginData.DataBean data = loginData.getData();
                // A code of 0 means the server accepted the registration; any other code only
                // shows the server message in a toast and leaves the screen open.
                if (code == 0) {
                    data.getToken();
                    data.isIs_real();
                    data.getTs();
                    String phone_number = data.getPhone_number();
                    data.getAccount_id();
                    data.getName();
                    data.getUser_type();
                    data.getTick();
                    // Marks the session as coming from registration, and also as a switch login
                    // when LeLanConfig already holds a non-empty login token, before the data
                    // reaches the callbacks.
                    loginData.getData().setIs_reg_login(true);
                    if (!TextUtils.isEmpty(LeLanConfig.login_token)){
                        loginData.getData().setIs_switch_login(true);
                    }
                    // The same LoginData is dispatched under two message codes, 4 and then 21,
                    // before this screen is replaced.
                    GeneralUtils.sendMessageToCallback(4, loginData);
                    GeneralUtils.sendMessageToCallback(21, loginData);
                    // The success screen receives accountName and password as they stand in the
                    // fields at this moment, the phone number from the reply, and is_real set to
                    // true regardless of the reply's own flag; finish then removes the
                    // registration screen from the back stack.
                    Intent intent = new Intent(AccountRegister.this, AccountRegesterSuccess.class);
                    intent.putExtra("name", accountName);
                        intent.putExtra("password",password);
                        intent.putExtra("phone_number",phone_number);
                        intent.putExtra("is_real", true);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showInfo(activity, message);
                }

            }

            @Override
            public void onLonginFailed(String msg) {
                // An empty message is replaced by the localized network-error text stored under
                // syhw_request_net_error; any other message is shown as given.
                if (msg.equals("")) {
                    ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_request_net_error"));
                } else {
                    ToastUtil.showInfo(activity, msg);
                }

            }
        };
    }

    @Override
    public final void gettouchlistenersuccess(Boolean islistener) {
        // Hides both clear icons and drops focus from both inputs, whatever value islistener
        // carries.
        accountImage.setVisibility(View.GONE);
        accountInput.clearFocus();
        passwordImage.setVisibility(View.GONE);
        passwordInput.clearFocus();
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife AccountRegister onPause activityActive=" + activityCount);
        // activityActive and activityCount come from BaseActivity; the screen finishes itself on
        // pause only when activityActive is false and activityCount is not 1, otherwise it stays
        // in the back stack.
        if (!activityActive && activityCount != 1) {
            LeLanLog.d("ActivityLife AccountRegister onPause activityActive=" + activityActive);
            finish();
        }
    }


}
