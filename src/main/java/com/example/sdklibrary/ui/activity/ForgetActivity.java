/*
 * Screen for resetting a forgotten password through an email verification code and then logging in
 * again with the new password. onCreate wires the views to listener objects that receive this
 * activity and share its public fields, among them accountName and newPassword, which the reset
 * and login callbacks read. resetPwdListener decides whether a locally saved record is updated at
 * once: this happens when the current login data has a saved record, and otherwise only the later
 * login does it. rememberLogin then starts a password login, and its reply in loginListener saves
 * the new password for the returned account, stores the token and goes back to AccountLogin.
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
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.EmailCodeListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.ResetPwdListener;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.VerifyCodeCountdown;
import app.listeners.ForgetToLoginClickListener;
import app.listeners.ForgetFocusChangeListener;
import app.listeners.ForgetSpaceTrimWatcher;
import app.listeners.ForgetSpaceRemovalWatcher;
import app.listeners.ForgetFocusListener;
import app.listeners.ForgetClearListener;
import app.listeners.ForgetPasswordToggleListener;
import app.listeners.SendEmailCodeListener;
import app.listeners.ForgetPasswordClickListener;

import app.sdk.async.LeLanTasks;

import java.util.HashMap;
import java.util.List;

/**
 * 邮箱找回密码
 */
public class ForgetActivity extends BaseActivity {

    public EditText emailInput;
    /**
     * Button that clears the email input; gettouchlistenersuccess hides it.
     */
    public ImageView clearEmailButton;
    public EditText verifyCodeInput;
    public TextView getCodeText;
    public EditText newPasswordInput;
    public ImageView previewPasswordButton;
    public Button submitButton;
    public ImageView backButton;

    public String verifyCode;
    /**
     * Starts at 62 and is set to 61 after each accepted code request, just after
     * VerifyCodeCountdown is started with this activity.
     */
    public int countdown = 62;
    public boolean codeSendEnabled = true;
    public final ForgetActivity activity = this;
    /**
     * newPassword and accountName are read by rememberLogin and by both reply listeners, so the
     * submit path must fill them before the reset reply arrives.
     */
    public String newPassword;
    public String accountName;
    /**
     * Starts false here, unlike the register and binding screens, where the same flag starts true.
     */
    public Boolean passwordVisible = false;

    /**
     * On a touch reported by BaseActivity, takes focus off the new-password field and hides the
     * clear-email button.
     */
    @Override
    public final void gettouchlistenersuccess(Boolean flag) {
        newPasswordInput.clearFocus();
        clearEmailButton.setVisibility(View.GONE);
    }

    /**
     * After the default back handling, opens AccountLogin and finishes this screen.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, AccountLogin.class);
        startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        //初始化部分
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife ForgetActivity onCreate");
        // Inflates the layout by name through ResourceUtil; every findViewById below depends on
        // the setContentView that follows.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(activity, "activity_forget_password"), null);
        // The orientation is skipped on API 26. On other versions, LeLanConfig.screen_orientation
        // 1002 requests landscape, 1001 requests portrait, and any other value leaves the default.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("ForgetActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("ForgetActivity", "onCreate: 竖屏");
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
                

 activity.findViewById(ResourceUtil.getId(activity, "et_email_address"));
        // The view ids here differ from the register screen's (for example "et_email_address"), so
        // each layout must define its own names.
        clearEmailButton =
                

 activity.findViewById(ResourceUtil.getId(activity, "img_clear_email"));
        //验证码输入控件
        verifyCodeInput =  activity.findViewById(ResourceUtil.getId(activity, "et_email_verify_code"));
        //获取验证码按钮控件
        getCodeText =  activity.findViewById(ResourceUtil.getId(activity, "view_get_email_verify_code"));
         //新密码控件
        newPasswordInput =  activity.findViewById(ResourceUtil.getId(activity, "ed_new_password"));
         //密码预览按钮控件
        previewPasswordButton =  activity.findViewById(ResourceUtil.getId(activity, "img_preview_password"));
        //提交按钮控件
        submitButton =  activity.findViewById(ResourceUtil.getId(activity, "btn_submit"));


        //点击返回按钮OnClick
        backButton.setOnClickListener(new ForgetToLoginClickListener(this));
        //新密码输入框焦点变化
        newPasswordInput.setOnFocusChangeListener(new ForgetFocusChangeListener(this));

        //邮箱输入框的空格
        emailInput.addTextChangedListener(new ForgetSpaceTrimWatcher(this));
        //密码输入框的空格
        newPasswordInput.addTextChangedListener(new ForgetSpaceRemovalWatcher(this));

        //验证码输入框焦点变化
        verifyCodeInput.setOnFocusChangeListener(new ForgetFocusListener(this));

        //清除邮箱输入
        clearEmailButton.setOnClickListener(new ForgetClearListener(this));
        //密码预览
        previewPasswordButton.setOnClickListener(new ForgetPasswordToggleListener(this));
        //发送邮箱验证码OnClickListener
        getCodeText.setOnClickListener(new SendEmailCodeListener(this));
        //点击提交按钮
        submitButton.setOnClickListener(new ForgetPasswordClickListener(this));

    }

    /**
     * 验证邮件回调
     **/
    final public EmailCodeListener emailCodeListener = new EmailCodeListener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code = allbackinfo.getCode();
            String msg = allbackinfo.getMessage();
            // Code 0: the send flag is reset, the countdown thread is started and a success toast
            // is shown. Any other code re-enables the get-code view and shows the server message.
            if (code == 0) {
                codeSendEnabled = true;
                // 创建子线程
                Thread myThread = new Thread(new VerifyCodeCountdown(ForgetActivity.this));
                // 开启线程
                myThread.start();
                // Each accepted request resets the counter to 61.
                countdown = 61;
                ToastUtil.showInfo(activity,LanguageUtils.lanuage(activity,"syhw_get_email_code_success"));
            } else {
                // Enables the get-code view again, so a rejected request can be retried without
                // waiting.
                getCodeText.setEnabled(true);
                ToastUtil.showInfo(activity, msg);
                LeLanLog.d("验证码code " + code + ",msg " + msg);
            }
        }

        @Override
        public void ongetsmscodeFailed(String fail) {
            // The fail text is ignored in favour of the localized network-error string.
            ToastUtil.showInfo(activity,LanguageUtils.lanuage(activity,"syhw_request_net_error"));
        }
    };

    /**
     * Reply to the login that rememberLogin starts after a successful reset; on code 0, it ends
     * this screen by going back to AccountLogin.
     */
    final public Loginlistener loginListener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            LeLanLog.d("AccountLogin onLoginSuccess code=" + code + " msg=" + loginData.getMessage());
            LoginData.DataBean data = loginData.getData();

            // Other codes change nothing and show no toast, so the user stays on this screen.
            if (code == 0) {
                // 登录成功返回值
                UserUtils instance = UserUtils.getInstance();
                SelectPhone userDataByAccountId = instance.getUserDataByAccountId(activity, loginData.getData().getAccount_id());
                List<SelectPhone> selectPhoneList = instance.getSelectPhoneList(activity);

                // The null check sits in the loop condition, so an account with no saved record
                // skips the loop; otherwise the new password is set when the account id also
                // appears in the saved list.
                for (int i = 0; userDataByAccountId != null && i < selectPhoneList.size(); i++) {
                    if (userDataByAccountId.getAccount_id().equals(selectPhoneList.get(i).getAccount_id())) {
                        userDataByAccountId.setPassword(newPassword);
                    }
                }

                //修改用户之前的数据库
                if (userDataByAccountId != null) {
                    // Saved only when a record exists, so a reset for an account never stored on
                    // this device writes nothing here.
                    instance.saveLoginData(activity, userDataByAccountId);
                }

                // 保留 token
                LeLanConfig.login_token = data.getToken();
                // The token is stored even when the SDK has no login data object; the data itself
                // is set only on an existing object.
                if (LeLanSDK.getInstance().getLoginData() != null) {
                    LeLanSDK.getInstance().getLoginData().setData(data);
                }
                // 返回登录页
                activity.startActivity(new Intent(activity, AccountLogin.class));
                // Reopens the login page and closes this one, as the back button does.
                activity.finish();
            }
        }

        @Override
        public void onLonginFailed(String fail) {
            // An empty message falls back to the localized network-error text; any other message
            // is shown as it is.
            if (fail.equals("")) {
                ToastUtil.showInfo(activity, com.example.sdklibrary.utils.LanguageUtils.lanuage(activity,"syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(activity, fail);
            }
        }
    };
    /**
     * Reply to the reset request. On code 0, the branch depends on whether the current login has a
     * saved record, and both branches end in rememberLogin; any other code only shows the server
     * message.
     */
    final public ResetPwdListener resetPwdListener = new ResetPwdListener() {
        @Override
        public void getresetpswsucceess(ResetPwdInfo resetPwdInfo) {
            int code = resetPwdInfo.getCode();
            String msg = resetPwdInfo.getMessage();
            Log.e("ForgetActivity", "getresetpswsucceess: msg   >>   " + msg);
            // Null when no account is logged in, which sends code 0 into the first branch.
            LoginData current = LeLanSDK.getInstance().getLoginData();
            if (code == 0 && (current == null
                    || UserUtils.getInstance().getUserDataByAccountId(activity, current.getData().getAccount_id()) == null)) {
                // no current account saved here (reset from the login screen): the re-login saves the new password
                rememberLogin();
            } else if (code == 0) {
                // A saved record exists for the current account, so the new password is written to
                // it before the re-login, which may save it again through loginListener.
                UserUtils instance = UserUtils.getInstance();
                SelectPhone userDataByAccountId = instance.getUserDataByAccountId(activity, com.example.sdklibrary.base.LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                List<SelectPhone> selectPhoneList = instance.getSelectPhoneList(activity);

                // Sets the new password only if the record's account id also appears in the saved
                // list; a repeated match sets the same value again.
                for (int i = 0; i < selectPhoneList.size(); i++) {
                    if (userDataByAccountId.getAccount_id().equals(selectPhoneList.get(i).getAccount_id())) {
                        userDataByAccountId.setPassword(newPassword);
                    }
                }

                //修改用户之前的数据库
                instance.saveLoginData(activity, userDataByAccountId);
                // Logs in with accountName and newPassword even when the saved record belongs to a
                // different account from the one that was reset.
                rememberLogin();
            } else {
                // Non-zero code: nothing is saved and no login is started.
                ToastUtil.showInfo(activity, msg);
            }

        }

        @Override
        public void getreserpswerror() {
            // Transport failure: only the localized network-error string is shown, and no login is
            // attempted.
            ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_request_net_error"));
        }
    };

    //用新密码重新登录
    private void rememberLogin() {
        // Builds the password-login request from accountName and newPassword as they stand now,
        // with source "password_login"; loginListener handles its reply.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", accountName);
        map.put("password", newPassword);
        map.put("source", "password_login");
        LeLanTasks.startLogin(LeLanTasks.DEFAULT_TYPE, activity, loginListener, map);
    }
}
