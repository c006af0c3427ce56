/*
 * Screen that binds an email address and password to the account that is currently logged in.
 * onCreate inflates the layout, finds each view by resource name and hands this activity to
 * separate listener objects, which can read and write its public fields such as email, password,
 * verifyCode, countdown and codeSendEnabled. Server replies come back through three callback
 * fields: emailCodeListener for the verification-code request, bindingListener for the bind
 * request, and loginListener for the password login that a successful bind starts. On a successful
 * bind, the saved user record and the SDK's login data are updated, a BindingTypeBean with channel
 * "email" goes to GeneralUtils.sendMessageToCallback, and the screen closes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.bean.BindingTypeBean;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.BindingWithThirdAccountListener;
import com.example.sdklibrary.listener.EmailCodeListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.EmailBindingCountdown;
import app.listeners.EmailBindingSubmitListener;
import app.listeners.EmailSendClickListener;
import app.listeners.EmailSpaceRemovalWatcher;
import app.listeners.EmailToBindingListClickListener;
import app.listeners.PasswordVisibilityListener;
import app.listeners.SpaceStripWatcher;

import app.sdk.async.LeLanTasks;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 邮箱绑定
 */
public class EmailBindingActivity extends BaseActivity {
    /**
     * Alias of this activity for the anonymous listeners below, where a plain this would mean the
     * listener object.
     */
    public final EmailBindingActivity activity = this;
    public String verifyCode;
    /**
     * bindingListener reads email and password when the bind reply arrives, so they must hold the
     * submitted values by then; nothing in this class assigns them.
     */
    public String email;
    public String password;
    public EditText emailInput;
    public EditText verifyCodeInput;
    public TextView getCodeText;
    public EditText passwordInput;
    public ImageView previewPasswordView;
    public RelativeLayout backLayout;
    public Button bindButton;
    /**
     * Starts at 62; emailCodeListener sets it to 61 after each accepted code request, just after
     * starting a countdown thread that is given this activity.
     */
    public int countdown = 62;
    /**
     * emailCodeListener sets this back to true on each accepted code request; this class never
     * sets it to false.
     */
    public boolean codeSendEnabled = true;
    public Boolean passwordVisible = true;
    public static final Pattern emailPattern =
            Pattern.compile("^[\\w-\\.]+@([\\w-]+\\.)+[\\w-]{2,4}$");

    public static boolean isValidEmail(String email) {
        return email != null && emailPattern.matcher(email).matches();
    }
    /**
     * 验证邮件回调
     **/
    final public EmailCodeListener emailCodeListener = new EmailCodeListener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            // Code 0 means the server accepted the send; any other code is shown in a toast
            // together with the server message and written to the debug log.
            int code = allbackinfo.getCode();
            String msg = allbackinfo.getMessage();
            if (code == 0) {
                codeSendEnabled = true;
                // 创建子线程
                Thread myThread = new Thread(new EmailBindingCountdown(EmailBindingActivity.this));
                // 开启线程
                myThread.start();
                // Each accepted request resets the counter to 61.
                countdown = 61;
                ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity,"syhw_get_email_code_success"));
            } else {
                ToastUtil.showInfo(activity, code + " " + msg);
                LeLanLog.d("code " + code + ",msg " + msg);
            }
        }

        @Override
        public void ongetsmscodeFailed(String fail) {
            // The fail text is not shown; the user only sees the localized syhw_request_net_error
            // string.
            ToastUtil.showInfo(activity, com.example.sdklibrary.utils.LanguageUtils.lanuage(activity,"syhw_request_net_error"));
        }
    };


    /**
     * Handles the reply to the password login that bindingListener starts after a successful bind.
     */
    public final Loginlistener loginListener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            LeLanLog.d("AccountLogin onLoginSuccess code=" + code + " msg=" + loginData.getMessage());
            LoginData.DataBean data = loginData.getData();

            // Only code 0 changes state: the returned DataBean replaces the data in the SDK's
            // login data, and its token is stored in LeLanConfig.login_token.
            if (code == 0) {
                String token = data.getToken();
                data.getTs();
                data.getPhone_number();
                data.getAccount_id();
                data.getName();
                data.getUser_type();
                data.getTick();
                LeLanLog.e("登录获取到的email" + data.getEmail());

                LeLanSDK.getInstance().getLoginData().setData(data);
                LeLanConfig.login_token = token;
            }
        }

        @Override
        public void onLonginFailed(String msg) {
            // An empty message falls back to the localized network-error text; any other message
            // is shown as it is.
            if (msg.equals("")) {
                ToastUtil.showInfo(activity, com.example.sdklibrary.utils.LanguageUtils.lanuage(activity,"syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(activity, msg);
            }
        }
    };
    /**
     * Reply to the bind request: code 0 updates local and SDK state and then logs in again, while
     * any other code only shows the server message.
     */
    final public BindingWithThirdAccountListener bindingListener = new BindingWithThirdAccountListener() {

        @Override
        public void onBindingSuccess(BindingAccount accountData) {
            int code = accountData.getCode();
            String msg = accountData.getMessage();

            if (code == 0) {
                // Copies the email field onto the SDK's current login data, so the rest of this
                // branch sees the account with its new address.
                LeLanSDK.getInstance().getLoginData().getData().setEmail(email);
                // Clears the quickRegisterStatus preference once the bind has succeeded.
                SharedPreferencesUtils.removeParam(EmailBindingActivity.this, "quickRegisterStatus");
                // 成功 回调
                //去登陆
                UserUtils instance = UserUtils.getInstance();
                // Finds the locally saved record for the logged-in account id. The loop then sets
                // the bound password on that record only if the same id also appears in the saved
                // list; an id found twice just sets the same password twice.
                SelectPhone userDataByAccountId = instance.getUserDataByAccountId(activity, LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                List<SelectPhone> selectPhoneList = instance.getSelectPhoneList(activity);
                for (int i = 0; i < selectPhoneList.size(); i++) {
                    if (userDataByAccountId.getAccount_id().equals(selectPhoneList.get(i).getAccount_id())) {
                        userDataByAccountId.setPassword(password);
                    }
                }

                //修改用户之前的数据库
                instance.saveLoginData(activity, userDataByAccountId);

                // Starts a password login with the account's name and the password just bound;
                // loginListener handles its reply and stores the token.
                HashMap<String, String> map = new HashMap<>();
                map.put("name", LeLanSDK.getInstance().getLoginData().getData().getName());
                map.put("password", password);
                map.put("source", "password_login");
                LeLanTasks.startLogin(LeLanTasks.DEFAULT_TYPE, activity, loginListener, map);

                // Tells the callback registered through GeneralUtils that the bind went through on
                // the "email" channel.
                BindingTypeBean bindingTypeBean = new BindingTypeBean();
                bindingTypeBean.setChannel("email");
                GeneralUtils.sendMessageToCallback(22, bindingTypeBean);

                // Closes this screen directly; unlike onBackPressed, it does not open
                // BindingAccountListNewActivity.
                finish();
                ToastUtil.showInfo(activity,LanguageUtils.lanuage(activity, "syhw_account_binding_success"));
            } else {
                // A non-zero code shows the server message, and nothing is saved or sent.
                ToastUtil.showInfo(activity, msg);
            }
        }

        @Override
        public void onBindingFail(String msg) {
            // The fail text is ignored in favour of the localized network-error string.
            ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity,"syhw_request_net_error"));
        }

    };

    /**
     * After the default back handling, opens BindingAccountListNewActivity and finishes this
     * screen, so back leads to the binding list and not to whatever lies under it in the stack.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, BindingAccountListNewActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Views are found only after setContentView, and each listener is given this activity so it
     * can use the views and the shared fields.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        //初始化部分
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife BindingAccountActivity onCreate");
        // The layout is found by name through ResourceUtil, not through a generated R id.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(activity, "activity_binding_email"), null);
        // The orientation is left alone on API 26 (Android 8.0). On other versions,
        // LeLanConfig.screen_orientation 1002 requests landscape, 1001 requests portrait, and any
        // other value keeps the default.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("BindingAccountActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("BindingAccountActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // Must come before the findViewById calls below, or they would find no views.
        setContentView(layout);

        emailInput =
                

 findViewById(ResourceUtil.getId(activity, "ed_email"));
        verifyCodeInput =
                

 findViewById(ResourceUtil.getId(activity, "ed_email_verify_code"));
        getCodeText =
                

 findViewById(ResourceUtil.getId(activity, "text_get_verify_code"));
        passwordInput =
                

 findViewById(ResourceUtil.getId(activity, "ed_password"));
        previewPasswordView =
                

 findViewById(ResourceUtil.getId(activity, "img_preview_password"));
        backLayout =
                

 findViewById(ResourceUtil.getId(activity, "img_back"));
        bindButton =
                

 findViewById(ResourceUtil.getId(activity, "binding"));
        TextView bindingOthers = 

findViewById(ResourceUtil.getId(activity, "binding_others"));

        // 限制邮箱和密码输入去除全部空格
        emailInput.addTextChangedListener(new SpaceStripWatcher(this));
        passwordInput.addTextChangedListener(new EmailSpaceRemovalWatcher(this));
        // Back uses its own click listener here, separate from the onBackPressed override.
        backLayout.setOnClickListener(new EmailToBindingListClickListener(this));

        getCodeText.setOnClickListener(new EmailSendClickListener(this));
        previewPasswordView.setOnClickListener(new PasswordVisibilityListener(this));
        // The submit listener gets this activity; bindingListener later reads the email and
        // password fields from it.
        bindButton.setOnClickListener(new EmailBindingSubmitListener(this));

    }


}
