/*
 * Shows the SDK's account login screen and runs the sign-in routes offered from it: picking a
 * stored account, account-password login, quick registration followed by login, and Google,
 * Facebook and Apple sign-in. onCreate inflates the layout, reads the init settings, builds the
 * stored-account dropdown and attaches click, focus and text handlers, each built from a separate
 * listener class that receives this activity. Each route ends in one of the final callback fields.
 * On server code 0 these store the token in LeLanConfig.login_token, pass the LoginData to
 * GeneralUtils.sendMessageToCallback with 4, save the "flag" preference, may open the announcement
 * screen, and finish. Code 2605 starts a VerifyCodeUtils challenge, and its ticket and rand_str go
 * out with the retried request. onActivityResult hands each activity result to the verification,
 * Google and Facebook helpers.
 */
package com.example.sdklibrary.ui.activity;

import android.app.Activity;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanLogHelper;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.AccountRegisterData;
import com.example.sdklibrary.bean.AppleStatus;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.customview.KeyboardLayout;
import com.example.sdklibrary.listener.AccountRegisterLister;
import com.example.sdklibrary.listener.FacebookLoginListener;
import com.example.sdklibrary.listener.GoogleLoginListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.RemoveUserinfoListner;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.VerifyCodeUtils;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.login.FaceBookLogin;
import com.example.sdklibrary.utils.login.GoogleLogin;
import com.example.sdklibrary.utils.login.onAppleLoginStateListener;

import app.listeners.AccountDropdownListener;
import app.listeners.AccountLoginClearClickListener;
import app.listeners.AccountLoginClick;
import app.listeners.AccountLoginCloseListener;
import app.listeners.AccountLoginFocusListener;
import app.listeners.AccountLoginSpaceWatcher;
import app.listeners.AccountLoginSubmitListener;
import app.listeners.AccountLoginToEmailClick;
import app.listeners.AgreementCheckToggle;
import app.listeners.AppleLoginClickListener;
import app.listeners.AutoLoginClickListener;
import app.listeners.EditTextUtil;
import app.listeners.HelpClickListener;
import app.listeners.KeyboardStateListener;
import app.listeners.LoginClickListener;
import app.listeners.LoginFocusListener;
import app.listeners.LoginToPhoneRegisterClick;
import app.listeners.OpenForgetPasswordListener;
import app.listeners.PasswordVisibilityToggle;
import app.listeners.SmsRegisterJumpListener;
import app.listeners.SwitchAccountClickListener;

import app.sdk.async.AccountRegisterBackgroundTask;
import app.sdk.async.AccountRegisterPostExecute;
import app.sdk.async.LoginTask;
import app.sdk.async.FacebookLoginCallback;
import app.sdk.async.LoginRetryBackgroundTask;
import app.sdk.async.GoogleLoginPostExecute;
import app.sdk.async.LeLanTasks;

import app.dialog.AccountSelectPopup;
import app.dialog.LoadingDialog;

import com.example.sdklibrary.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both helper listener interfaces so that the GoogleLogin and FaceBookLogin instances
 * created in onCreate can report their sign-in results straight back to this activity through the
 * methods below.
 */
public class AccountLogin extends BaseActivity implements GoogleLogin.GoogleListener, FaceBookLogin.FacebookListener {
    public ImageView closeButton, backButton;
    /**
     * Dropdown of stored accounts. onCreate builds it with phoneList when a first stored user
     * exists, and with a null list otherwise.
     */
    public AccountSelectPopup<SelectPhone> accountPopup;
    public EditText accountEdit, passwordEdit;
    public ImageView showPasswordButton;
    public Button loginButton;
    public TextView forgetPasswordView;
    /**
     * accountName and password are refilled from the trimmed input fields only when a password
     * login is retried after code 2605. firstUserName is set only when stored accounts exist, and
     * it decides which list the popup receives.
     */
    public String accountName, password, firstUserName;
    /**
     * Taken from the init info in onCreate. When it is false, logoUrl is forced to null, which
     * leads to the server-exception toast.
     */
    public Boolean initResult;
    /**
     * The value "display" shows the logo image and any other non-empty value shows the headline
     * text instead.
     */
    public String logoUrl;
    public RelativeLayout registerLayout, mobilePhoneLayout, accountSelectLayout, helpLayout;
    public ImageView accountListIcon, autoLoginImage, clearAccountButton, logoImage;
    public TextView headlineText;
    public LinearLayout googleLoginLayout, appleLoginLayout, emailRegisterLayout, quickStartLayout, facebookLoginLayout;
    public KeyboardLayout keyboardLayout;
    /**
     * Non-null only while a dialog is showing, because hideLoading dismisses it and then clears
     * this reference. A second hideLoading call therefore does nothing.
     */
    public LoadingDialog loadingDialog;
    /**
     * Stored accounts read in onCreate. itemClickListener indexes into this list by row position,
     * so the rows of the popup must come from the same list.
     */
    public List<SelectPhone> phoneList = null;
    public boolean isSwitchAccount;
    /**
     * The generated quick-registration name, and on the next line its password. They are kept here
     * from the registration request until code 0 comes back, and then they are sent as the login
     * credentials.
     */
    public String quickRegisterName;
    public String quickRegisterPassword;
    public TextView loginAccountText;
    /**
     * accountListShown tracks whether the dropdown is open. It is reset on dismiss, on item click
     * and after an account is removed, and the arrow icon is reset alongside it.
     */
    public Boolean accountListShown = false, falseFlag = false;
    /**
     * Written to the "flag" preference after each successful login on every route in this file.
     */
    public Boolean loginFlag = true;
    /**
     * Gives the anonymous callback classes below a direct reference to the activity, since inside
     * them "this" would mean the callback object.
     */
    public final AccountLogin activity = this;
    /**
     * Passed as the first argument to every LeLanTasks.startLogin call in this file.
     */
    public static final int zero = 0;
    /**
     * Created in onCreate. onActivityResult calls both helpers, so they must exist before any
     * activity result arrives.
     */
    public GoogleLogin googleLogin = null;
    public FaceBookLogin facebookLogin = null;

    //注册回调
    public final AccountRegisterLister registerListener = new AccountRegisterLister() {
        // Handles the reply to a quick-registration request started by createAccount or
        // createVerifiedAccount.
        @Override
        public void onSuccess(AccountRegisterData accountRegisterData) {
            LeLanLog.d("===== AccountRegisterLister accountRegisterData = " + accountRegisterData.toString());
            // The server code picks the branch. 2605 runs the verification challenge and registers
            // again with its ticket. 1122 registers again with new generated credentials. 0 logs
            // in with the generated pair. Any other code hides the loading dialog and shows the
            // server's message.
            if (accountRegisterData.getCode() == 2605) {
                VerifyCodeUtils.getInstance().startVerify(AccountLogin.this, new VerifyCodeUtils.VerifyCodeListener() {
                    @Override
                    public void onSuccess(Map<String,String> map) {
                        LeLanLogHelper.logMessage(new StringBuilder("AAAAAAAAAAAA! createAccount tick=").append(map.get("ticket"))
                                .append(" rand_str="), map.get("rand_str"));
                        createVerifiedAccount(map);
                    }

                    @Override
                    public void onFail(String msg) {
                        LeLanLog.d("AAAAAAAAAAAA! message " + msg);
                    }
                });
            } else if (accountRegisterData.getCode() == 1122) {
                // createAccount overwrites quickRegisterName and quickRegisterPassword. If a 1122
                // reply is followed by a code 0 reply, the login therefore uses the newest
                // generated pair and not the rejected one.
                createAccount(AccountLogin.this);
            } else if (accountRegisterData.getCode() == 0) {
                // The generated name is saved under "quickRegisterStatus" before the login request
                // for that name is started.
                SharedPreferencesUtils.setParam(AccountLogin.this, "quickRegisterStatus", quickRegisterName);
                LeLanLog.d("createAccount accountRegisterLister Success = quickRegisterName = " + quickRegisterName);
                HashMap<String, String> params = new HashMap<>();
                params.put("name", quickRegisterName);
                params.put("password", quickRegisterPassword);
                params.put("source", "quick_login");
                // The result goes to quickLoginListener. That listener hides the loading dialog,
                // and on code 2605 it retries with the first stored user after a challenge.
                LeLanTasks.startLogin(zero, activity, quickLoginListener, params);
            } else {
                hideLoading();
                ToastUtil.showInfo(AccountLogin.this.activity, accountRegisterData.getMessage());
            }
        }


        @Override
        public void onFail(String msg) {
            // TextUtils.isEmpty treats null and "" alike, so a missing message is replaced by the
            // localized network-error text.
            hideLoading();
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(AccountLogin.this.activity, msg);
            }
        }
    };

    //Google登录回调
    public final GoogleLoginListener googleListener = new GoogleLoginListener() {

        @Override
        public void onGoogleLoginSuccess(LoginData loginData) {
            int loginCode = loginData.getCode();
            String loginMsg = loginData.getMessage();
            LeLanLog.d("AccountLogin onLoginSuccess code=" + loginCode + " msg=" + loginMsg);
            LoginData.DataBean loginDataInfo = loginData.getData();
            // A code-0 reply without a data object shows a data-error toast and leaves the screen
            // open. A nonzero code shows the server's message and also leaves the screen open.
            if (loginCode == 0) {
                if (loginDataInfo != null) {
                    String token = loginDataInfo.getToken();
                    loginDataInfo.getTs();
                    loginDataInfo.getPhone_number();
                    loginDataInfo.getAccount_id();
                    loginDataInfo.getName();
                    loginDataInfo.getUser_type();
                    loginDataInfo.getTick();

                    // Unlike the quick and password listeners, this route does not check for an
                    // existing token first, so it never marks the data as a switched login.
                    LeLanConfig.login_token = token;
                    //回调 to开发者
                    GeneralUtils.sendMessageToCallback(4, loginData);

                    //更新TemporaryStorage
                    SharedPreferencesUtils.setParam(activity, "flag", loginFlag);

                    // 登录成功后，检查是否需要显示公告
                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())) {
                        // The announcement screen opens only when the init info says "display" and
                        // isNoticeDay agrees. It is started before finish, so it appears in place
                        // of this screen.
                        if (SharedPreferencesUtils.isNoticeDay(AccountLogin.this)){
                            Intent intent = new Intent(AccountLogin.this, AnnouncementActivity.class);
                            AccountLogin.this.startActivity(intent);
                        }
                    }
                    finish();
                } else {
                    ToastUtil.showInfo(AccountLogin.this.activity, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
                }
            } else {
                ToastUtil.showInfo(AccountLogin.this.activity, loginMsg);
            }
        }
    };

    // facebook 回调
    public final FacebookLoginListener facebookListener = new FacebookLoginListener() {
        // Follows the same steps as googleListener for the Facebook server login. Code 0 stores
        // the token, sends the data to the callback, saves the flag, may show the announcement and
        // finishes. Any other code shows the server's message.
        @Override
        public void onFacebookLoginSuccess(LoginData loginData) {
            int loginCode = loginData.getCode();
            String loginMsg = loginData.getMessage();
            LeLanLog.d("FacebookLogin onLoginSuccess code=" + loginCode + " msg=" + loginMsg);
            LoginData.DataBean loginDataInfo = loginData.getData();
            if (loginCode == 0) {
                String token = loginDataInfo.getToken();
                loginDataInfo.getTs();
                loginDataInfo.getPhone_number();
                loginDataInfo.getAccount_id();
                loginDataInfo.getName();
                loginDataInfo.getUser_type();
                loginDataInfo.getTick();

                LeLanConfig.login_token = token;
                //回调 to开发者
                GeneralUtils.sendMessageToCallback(4, loginData);

                //更新TemporaryStorage
                SharedPreferencesUtils.setParam(activity, "flag", loginFlag);

                // 登录成功后，检查是否需要显示公告
                if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())) {
                    if (SharedPreferencesUtils.isNoticeDay(AccountLogin.this)){
                        Intent intent = new Intent(AccountLogin.this, AnnouncementActivity.class);
                        AccountLogin.this.startActivity(intent);
                    }
                }
                finish();
            } else {
                ToastUtil.showInfo(AccountLogin.this.activity, loginMsg);
            }
        }
    };

    //Apple登录回调
    public final onAppleLoginStateListener appleListener = new onAppleLoginStateListener() {

        // Called when the Apple step itself fails. The result code and text are only logged, and
        // the user sees a fixed localized failure message.
        @Override
        public void onAppleLoginFail(int resultCode,String result) {
            Log.d("AAAAAAAAA","111111111111111111111111111111"
                    + "code" + resultCode + "msg:" + result);
            LeLanLog.d("apple login fail" );
            ToastUtil.showInfo(AccountLogin.this, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "apple_binding_failure"));
        }

        // The Apple result supplies the nickname, user type and oauth id, which are then sent to
        // the server through startSocialLogin.
        @Override
        public void onAppleLoginSuccess(AppleStatus appleStatus) {
            Log.d("LeLan AccountLogin", "onAppleLoginSuccess");

            Log.d("LeLan AccountLogin", "onAppleLoginSuccess oauth_id:" + appleStatus.getData().getOauthId());

            HashMap<String, String> params = new HashMap<>();
            params.put("nickname",appleStatus.getData().getNickName());
            params.put("user_type",appleStatus.getData().getUserType());
            params.put("oauth_id",appleStatus.getData().getOauthId());
            LeLanTasks.startSocialLogin(AccountLogin.this, params, new Loginlistener() {

                @Override
                public void onLonginFailed(String msg) {
                    LeLanLog.d("apple login cancel" );
                    ToastUtil.showInfo(AccountLogin.this, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "apple_binding_failure"));
                }

                @Override
                public void onLoginSuccess(LoginData loginData) {
                    int loginCode = loginData.getCode();
                    String loginMsg = loginData.getMessage();
                    LeLanLog.d("AccountLogin onLoginSuccess code=" + loginCode + " msg=" + loginMsg);
                    LoginData.DataBean loginDataInfo = loginData.getData();
                    // Code 0 with data follows the same finishing steps as the Google route. Code
                    // 0 without data shows a data-error toast.
                    if (loginCode == 0) {
                        if (loginDataInfo != null) {
                            String token = loginDataInfo.getToken();

                            LeLanConfig.login_token = token;
                            //回调 to开发者
                            GeneralUtils.sendMessageToCallback(4, loginData);

                            //更新缓存
                            SharedPreferencesUtils.setParam(activity, "flag", loginFlag);

                            // 登录成功后，检查是否需要显示公告
                            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())) {
                                if (SharedPreferencesUtils.isNoticeDay(AccountLogin.this)){
                                    Intent intent = new Intent(AccountLogin.this, AnnouncementActivity.class);
                                    AccountLogin.this.startActivity(intent);
                                }
                            }
                            finish();
                        } else {
                            ToastUtil.showInfo(AccountLogin.this.activity, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
                        }
                    } else {
                        // A nonzero code here is only logged and no toast is shown.
                        LeLanLog.d("apple login cancel msg=" + loginMsg);
                    }
                    // Reached on every onLoginSuccess call whatever the code, so a nonzero server
                    // code also closes this screen.
                    finish();
                }
            });

        }
    };

    /**
     * Receives the replies to quick-registration logins, including the retries it starts itself
     * after code 2605.
     */
    public final Loginlistener quickLoginListener = new Loginlistener() {
        @Override
        public void onLonginFailed(String msg) {
            hideLoading();
            // An empty message is swapped for the localized network-error text. Any other message
            // is shown as it is.
            if (msg.equals("")) {
                ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(AccountLogin.this.activity, msg);
            }
        }

        @Override
        public void onLoginSuccess(LoginData loginData) {
            // Re-enables the login button and hides the loading dialog before the code is
            // examined, so every code leaves the screen usable again.
            loginButton.setClickable(true);
            hideLoading();
            int loginCode = loginData.getCode();
            String loginMsg = loginData.getMessage();
            LeLanLog.d("AccountLogin onLoginSuccess code=" + loginCode + " msg=" + loginMsg);
            LoginData.DataBean loginDataInfo = loginData.getData();
            if (loginCode == 0) {
                String token = loginDataInfo.getToken();
                loginDataInfo.getTs();
                loginDataInfo.getPhone_number();
                loginDataInfo.getAccount_id();
                loginDataInfo.getName();
                loginDataInfo.getUser_type();
                loginDataInfo.getTick();


                String email = loginDataInfo.getEmail();
                LeLanLog.e("登录获取到的email" + email);

                // A token that is already present means a user was logged in before. The data is
                // flagged as a switched login before the old token is replaced, so the callback
                // receiver can tell the two cases apart.
                if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                    loginData.getData().setIs_switch_login(true);
                }

                LeLanConfig.login_token = token;
                //回调 to开发者
                GeneralUtils.sendMessageToCallback(4, loginData);

                //更新TemporaryStorage
                SharedPreferencesUtils.setParam(activity, "flag", loginFlag);
                // 登录成功后，检查是否需要显示公告
                if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())) {
                    if (SharedPreferencesUtils.isNoticeDay(AccountLogin.this)) {
                        Intent intent = new Intent(AccountLogin.this, AnnouncementActivity.class);
                        AccountLogin.this.startActivity(intent);
                    }
                }
                finish();
            } else if (loginCode == 2605) {
                VerifyCodeUtils.getInstance().startVerify(AccountLogin.this, new VerifyCodeUtils.VerifyCodeListener() {
                    @Override
                    public void onSuccess(Map<String,String> map) {
                        LeLanLogHelper.logMessage(new StringBuilder("AAAAAAAAAAAA! createAccount tick=").append(map.get("ticket"))
                                .append(" rand_str="), map.get("rand_str"));
                        // The retry uses the first stored user's name and password together with
                        // the challenge ticket, and it reports to this same listener again. A
                        // further 2605 reply therefore starts another challenge.
                        SelectPhone selectPhone = UserUtils.getInstance().getFirstUser(activity);

                        HashMap<String, String> params = new HashMap<>();
                        params.put("name", selectPhone.getName());
                        params.put("password", selectPhone.getPassword());
                        params.put("ticket", map.get("ticket"));
                        params.put("rand_str", map.get("rand_str"));
                        params.put("source", "quick_login");
                        LeLanTasks.startLogin(zero, activity, quickLoginListener, params);
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed challenge is only logged. The loading dialog was already hidden
                        // above, so the screen stays usable.
                        LeLanLog.d("AAAAAAAAAAAA! message " + msg);
                    }
                });

            } else {
                ToastUtil.showInfo(AccountLogin.this.activity, loginMsg);
            }
        }

    };

    /**
     * Receives the replies to account-password logins. The retry below passes this same listener
     * again.
     */
    public final Loginlistener passwordLoginListener = new Loginlistener() {
        @Override
        public void onLonginFailed(String msg) {
            // Re-enables the login button for the next attempt before the failure message is
            // shown.
            loginButton.setClickable(true);
            hideLoading();
            if (msg.equals("")) {
                ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(AccountLogin.this.activity, msg);
            }

        }


        @Override
        public void onLoginSuccess(LoginData loginData) {
            loginButton.setClickable(true);
            hideLoading();
            int loginCode = loginData.getCode();
            String loginMsg = loginData.getMessage();
            LeLanLog.d("AccountLogin onLoginSuccess code=" + loginCode + " msg=" + loginMsg);
            LoginData.DataBean loginDataInfo = loginData.getData();
            // Code 0 takes the same finishing steps as quickLoginListener, including the
            // switched-login mark when a token was already set.
            if (loginCode == 0) {
                String token = loginDataInfo.getToken();
                loginDataInfo.getTs();
                loginDataInfo.getPhone_number();
                loginDataInfo.getAccount_id();
                loginDataInfo.getName();
                loginDataInfo.getUser_type();
                loginDataInfo.getTick();


                String email = loginDataInfo.getEmail();
                LeLanLog.e("登录获取到的email" + email);

                if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                    loginData.getData().setIs_switch_login(true);
                }

                LeLanConfig.login_token = token;
                //回调 to开发者
                GeneralUtils.sendMessageToCallback(4, loginData);

                //更新TemporaryStorage
                SharedPreferencesUtils.setParam(activity, "flag", loginFlag);
                // 登录成功后，检查是否需要显示公告
                if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())) {
                    if (SharedPreferencesUtils.isNoticeDay(AccountLogin.this)) {
                        Intent intent = new Intent(AccountLogin.this, AnnouncementActivity.class);
                        AccountLogin.this.startActivity(intent);
                    }
                }
                finish();
            } else if (loginCode == 2605) {
                VerifyCodeUtils.getInstance().startVerify(AccountLogin.this, new VerifyCodeUtils.VerifyCodeListener() {
                    @Override
                    public void onSuccess(Map<String,String> map) {
                        LeLanLogHelper.logMessage(new StringBuilder("AAAAAAAAAAAA! createAccount tick=").append(map.get("ticket"))
                                .append(" rand_str="), map.get("rand_str"));
                        // The input fields are read again instead of reusing the first request's
                        // values, so any edit made while the challenge was open is sent with the
                        // ticket.
                        accountName = EditTextUtil.getTrimmedText(accountEdit);
                        password = EditTextUtil.getTrimmedText(passwordEdit);
                        // The button is disabled while the retry is checked and sent. It is
                        // re-enabled right away when a field is empty, and otherwise when the
                        // listener gets a reply.
                        loginButton.setClickable(false);
                        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(password)) {
                            ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_password_null_remind"));
                            loginButton.setClickable(true);
                        } else {
                            // The loading dialog appears before the request, and
                            // passwordLoginListener hides it whether the request succeeds or
                            // fails.
                            showLoadingDialog();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("name", accountName);
                            params.put("password", password);
                            params.put("ticket", map.get("ticket"));
                            params.put("rand_str", map.get("rand_str"));
                            LeLanTasks.startLogin(zero, activity, passwordLoginListener, params);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        LeLanLog.d("AAAAAAAAAAAA! message " + msg);
                    }
                });
            } else {
                ToastUtil.showInfo(AccountLogin.this.activity, loginMsg);
            }
        }

    };
    /**
     * Called by the dropdown when the user deletes a stored account. It receives the row position
     * and the popup's list.
     */
    public final RemoveUserinfoListner removeUserListener = new RemoveUserinfoListner() {

        @Override
        public void removeuserinfosuccess(int position, List<SelectPhone> phoneList) {

            // A null or empty list cannot hold the row, so it shows the cache-empty toast and
            // changes nothing.
            if (phoneList != null && phoneList.size() > 0){
                // Removes the row from the list that was passed in, then saves that list as
                // "selectphone". The position must be a valid index in that list.
                phoneList.remove(position);
                SharedPreferencesUtils.putSelectBean(activity, phoneList, "selectphone");
                accountListIcon.setImageResource(ResourceUtil.getDrawableId(activity, "account_list"));
                accountListShown = false;
                // Reads the saved list back and puts its first account into the fields, or clears
                // both fields when no account is left.
                List<SelectPhone> list = SharedPreferencesUtils.getSelectBean(AccountLogin.this, "selectphone");
                if (list != null && list.size() > 0) {
                    SelectPhone selectPhone = list.get(0);
                    accountEdit.setText(selectPhone.getName());
                    passwordEdit.setText(selectPhone.getPassword());
                } else {
                    accountEdit.setText(null);
                    passwordEdit.setText(null);
                }
            } else {
                ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_cache_null_remind"));
            }

        }
    };
    // PopWindow消失监听方法
    public final PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Dismissal by any means, such as an outside touch, resets the open flag and the arrow
            // icon, so the dropdown listener sees the closed state next time.
            accountListShown = false;
            accountListIcon.setImageResource(ResourceUtil.getDrawableId(activity, "account_list"));
        }
    };

    // 下拉菜单条目点击回调
    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        /**
         * @param parent   父布局对象
         * @param view     被点击的条目的视图
         * @param position 下标值
         * @param id       条目对应的id编号
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup is closed first, and then the chosen row's name and password are copied
            // from phoneList into the two input fields.
            accountPopup.dismiss();
            accountListShown = false;
            SelectPhone selectPhone = phoneList.get(position);
            String name = selectPhone.getName();
            String password = selectPhone.getPassword();
            accountEdit.setText(name);
            passwordEdit.setText(password);
            accountListIcon.setImageResource(ResourceUtil.getDrawableId(activity, "account_list"));
        }
    };

    /**
     * Facebook 登录成功回调方法
     */
    @Override
    public void facebookLoginSuccess(String openId, String nickName,String email,String id,String accessToken) {
        // The Facebook session is logged out as soon as the id and name arrive, because only those
        // values are needed for the server login that follows.
        LeLanLog.e("Facebook 登录成功 " + openId + "==" + nickName);
        facebookLogin.logout();
        hideLoading();
        // When the open id or the nickname is empty, no server request is made. A toast is shown
        // and the Facebook button becomes clickable again.
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(nickName)) {
            FacebookLoginListener listener =   facebookListener;
            HashMap<String, String> params = new HashMap<>();
            params.put("oauth_id", openId);
            params.put("nickname", nickName);
            // LoginTask sends oauth_id and nickname in the background step. FacebookLoginCallback
            // then receives the result together with facebookListener and the two values.
            LeLanAsyncTask.newBuilder().setDoInBackground(new LoginTask(params))
                    .setPostExecute(new FacebookLoginCallback(this, listener, openId, nickName)).start(new Void[0]);
        }else {
            ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_password_null_remind"));
            facebookLoginLayout.setClickable(true);
        }

    }

    /**
     * Facebook 取消登录、登录失败取消Loading显示
     */
    @Override
    public void fackbookLoginFail(String msg) {
        // Covers both a cancelled and a failed Facebook sign-in. Both hide the loading dialog and
        // show the same localized failure text.
        hideLoading();
        LeLanLog.e("Facebook 登录失败");
        ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_facebook_login_failure"));
    }

    /**
     * 点击屏幕响应
     */
    @Override
    public void gettouchlistenersuccess(Boolean flag) {
        // Hides the clear button and takes focus away from both fields, so after a touch on the
        // screen no input field stays focused.
        clearAccountButton.setVisibility(View.GONE);
        accountEdit.clearFocus();
        passwordEdit.clearFocus();
    }


    //Google 登录成功回调
    @Override
    public void onGoogleSuccess(String openId, String nickName,String email) {
        // Same flow as the Facebook route: sign out of the Google helper, then log in on the
        // server with oauth_id and nickname. Here LoginRetryBackgroundTask and
        // GoogleLoginPostExecute are used together with googleListener.
        LeLanLog.e("Google 登录成功 " + openId + "==" + nickName);
        googleLogin.sinOut();
        hideLoading();
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(nickName)) {

            HashMap<String, String> params = new HashMap<>();
            params.put("oauth_id", openId);
            params.put("nickname", nickName);
            LeLanAsyncTask.newBuilder().setDoInBackground(new LoginRetryBackgroundTask(params))
                    .setPostExecute(new GoogleLoginPostExecute(this, googleListener, openId, nickName)).start(new Void[0]);
        }else {
            ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_password_null_remind"));
            // Makes the Google button clickable again so the user can try once more after empty
            // account data.
            googleLoginLayout.setClickable(true);
        }

    }


    /**
     * Google 取消登录、登录失败
     */
    @Override
    public void onGoogleFail() {
        // Reached on both cancel and failure. It hides the loading dialog and shows a fixed
        // localized message.
        hideLoading();
        ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_google_login_failure"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AccountLogin onCreate");

        // ADJUST_PAN moves the window content up when the keyboard opens instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(activity, "activity_account_login"), null);
        // The orientation request is skipped only on API 26. On other versions 1002 locks
        // landscape, 1001 locks portrait, and any other value leaves the orientation unchanged.
        if (Build.VERSION.SDK_INT!=Build.VERSION_CODES.O){
            int screen_orientation = LeLanConfig.screen_orientation;
            if (screen_orientation == 1002){
                Log.e("LeLan AccountLogin", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if (screen_orientation == 1001){
                Log.e("LeLan AccountLogin", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        setContentView(view);

        // Both extras default to false when they are missing; see hasIntentFlag.
        final boolean isAuto = hasIntentFlag("isAuto");
        isSwitchAccount = hasIntentFlag("switchAccount");

        final List<SelectPhone> selectPhoneList = UserUtils.getInstance().getSelectPhoneList(this);

        // With the isAuto extra set and at least one stored account, AccountAuto opens instead.
        // finish does not end onCreate, so the rest of the setup below still runs on the finishing
        // activity.
        if (isAuto && selectPhoneList.size() > 0) {
            StartActivityUtil.activityJumpNotFinish(activity, AccountAuto.class);
            finish();
        }

        closeButton = findViewById(ResourceUtil.getId(activity, "img_close"));
        backButton = findViewById(ResourceUtil.getId(activity, "img_back"));
        TextView forgetPasswordText = findViewById(ResourceUtil.getId(activity, "forget_password_text"));
        accountEdit = findViewById(ResourceUtil.getId(activity, "login_account_ed"));
        passwordEdit = findViewById(ResourceUtil.getId(activity, "account_login_psw"));
        loginButton = findViewById(ResourceUtil.getId(activity, "promptly_login"));
        showPasswordButton = findViewById(ResourceUtil.getId(activity, "look_psw_image"));
        TextView registerTextView = findViewById(ResourceUtil.getId(activity, "register_textview"));
        TextView mobilePhoneTextView = findViewById(ResourceUtil.getId(activity, "mobile_phone_text"));
        accountListIcon = findViewById(ResourceUtil.getId(activity, "select_loginaccount_image"));
        headlineText = findViewById(ResourceUtil.getId(activity, "login_account_headlinetext"));
        logoImage = findViewById(ResourceUtil.getId(activity, "login_account_imagelogo"));
        autoLoginImage = findViewById(ResourceUtil.getId(activity, "automaticlogin_image"));
        initResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        loginAccountText = findViewById(ResourceUtil.getId(activity, "login_account_textview"));
        accountSelectLayout = findViewById(ResourceUtil.getId(activity, "select_loginaccount_rl"));
        helpLayout = findViewById(ResourceUtil.getId(activity, "help_imageview_rl"));
        forgetPasswordView = findViewById(ResourceUtil.getId(activity, "forget_password_rl"));
        mobilePhoneLayout = findViewById(ResourceUtil.getId(activity, "mobile_phone_rl"));
        registerLayout = findViewById(ResourceUtil.getId(activity, "register_rl"));
        clearAccountButton = findViewById(ResourceUtil.getId(activity, "account_login_detete"));
        keyboardLayout = (KeyboardLayout) findViewById(ResourceUtil.getId(activity, "login_account_kl"));

        facebookLoginLayout = findViewById(ResourceUtil.getId(activity, "facebook_login"));
        googleLoginLayout = findViewById(ResourceUtil.getId(activity, "google_login"));
        emailRegisterLayout = findViewById(ResourceUtil.getId(activity, "email_register"));
        quickStartLayout = findViewById(ResourceUtil.getId(activity, "quick_start"));
        appleLoginLayout = findViewById(ResourceUtil.getId(activity, "apple_login"));
        // 判断是否有Apple链接，如果没有则隐藏状态
        if (TextUtils.isEmpty(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAppleLoginUrl()) || "null".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAppleLoginUrl())) {
            appleLoginLayout.setVisibility(View.GONE);
        }

        // 初始化Google实例
        googleLogin = new GoogleLogin(this);
        //Google结果回调在本地, 需要添加回调
        googleLogin.setmGoogleListener(this);

        // 初始化Facebook实例
        facebookLogin = new FaceBookLogin(this);
        // Facebook 授权登录结果回调，在本地
        facebookLogin.setFacebookListener(this);

        //切换账号
        if (isSwitchAccount) {
            // The back button is made visible only in switch-account mode, but its click listener
            // is attached in both modes.
            backButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new SwitchAccountClickListener(this));

        //关闭按钮
        closeButton.setOnClickListener(new AccountLoginCloseListener(this));

        //自动登录勾选
        autoLoginImage.setOnClickListener(new AgreementCheckToggle(this));

        keyboardLayout.setKeyboardListener(new KeyboardStateListener());
        passwordEdit.addTextChangedListener(new AccountLoginSpaceWatcher(this));

        accountEdit.setOnFocusChangeListener(new AccountLoginFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new LoginFocusListener(this));
        clearAccountButton.setOnClickListener(new AccountLoginClearClickListener(this));

        // The logo setting is read only when initialization succeeded. Otherwise logoUrl is null,
        // and the toast below is shown.
        if (initResult) {
            logoUrl = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
            LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            LeLanSDK.getInstance().getLeLanInitInfo().getLeLanHelp();
        } else {
            logoUrl = null;
        }

        // For example, "display" shows the logo and hides the headline, while any other non-empty
        // value does the reverse. An empty or null value shows the server-exception toast and
        // keeps the layout's default visibility.
        if (!TextUtils.isEmpty(logoUrl)) {
            if ("display".equals(logoUrl)) {
                logoImage.setVisibility(View.VISIBLE);
                headlineText.setVisibility(View.GONE);
            } else {
                logoImage.setVisibility(View.GONE);
                headlineText.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_server_exection"));

        }

        // The help entry is hidden on every start, although its click listener is still attached
        // further down.
        helpLayout.setVisibility(View.GONE);

        // 获取所有用户信息，以便在账号选择列表中使用。
        phoneList = UserUtils.getInstance().getSelectPhoneList(AccountLogin.this);
        // firstUserName is filled only when stored accounts exist, so with none stored it stays
        // null and the popup below is built with a null list.
        if (phoneList.size() > 0) {
            SelectPhone selectPhone = UserUtils.getInstance().getFirstUser(AccountLogin.this);
            firstUserName = selectPhone.getName();
        }
        if (firstUserName != null) {
            accountPopup = new AccountSelectPopup<SelectPhone>(AccountLogin.this, phoneList, itemClickListener, removeUserListener);
        } else {
            accountPopup = new AccountSelectPopup<SelectPhone>(AccountLogin.this, null, itemClickListener, removeUserListener);
        }
        // Without this listener, closing the popup by an outside touch would leave
        // accountListShown true and the icon unchanged.
        accountPopup.setOnDismissListener(dismissListener);
        accountSelectLayout.setOnClickListener(new AccountDropdownListener(this));

        showPasswordButton.setOnClickListener(new PasswordVisibilityToggle(this));
        helpLayout.setOnClickListener(new HelpClickListener(this));
        forgetPasswordView.setOnClickListener(new OpenForgetPasswordListener(this));
        // The login button is the entry to account-password login, whose replies come to
        // passwordLoginListener.
        loginButton.setOnClickListener(new AccountLoginSubmitListener(this));
        registerLayout.setOnClickListener(new LoginToPhoneRegisterClick(this));
        mobilePhoneLayout.setOnClickListener(new SmsRegisterJumpListener(this));
        googleLoginLayout.setOnClickListener(new LoginClickListener(this));
        appleLoginLayout.setOnClickListener(new AppleLoginClickListener(this));
        facebookLoginLayout.setOnClickListener(new AccountLoginClick(this));
        emailRegisterLayout.setOnClickListener(new AccountLoginToEmailClick(this));
        // The quick-start entry is where quick registration begins, and its replies come back
        // through registerListener.
        quickStartLayout.setOnClickListener(new AutoLoginClickListener(this));
    }


    /**
     * Returns false when there is no intent or the extra is missing, so callers never have to
     * check for null.
     */
    public boolean hasIntentFlag(String extraKey) {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getBooleanExtra(extraKey, false);
        }
        return false;
    }

    // 通过验证后携带 ticket 注册快速登录账号
    private void createVerifiedAccount(Map<String, String> map) {
        // Registers a new quick account after a passed challenge. It generates a name and
        // password, keeps them in the fields for the code-0 login, and adds the challenge's ticket
        // and rand_str to the request.
        LeLanLog.d("!!!!!!!!!!!!!!! createAccount tick=" + map.get("ticket") + " rand_str" + map.get("rand_str"));
        HashMap<String, String> params = new HashMap<>();
        String name = GeneralUtils.createAccountName();
        String generatedPassword = GeneralUtils.createPassword();
        quickRegisterName = name;
        quickRegisterPassword = generatedPassword;
        params.put("name", name);
        params.put("password", generatedPassword);
        // user_type "1" is sent by both registration paths in this file.
        params.put("user_type", "1");
        params.put("ticket", map.get("ticket"));
        params.put("rand_str", map.get("rand_str"));
        // The registration runs in the background, and AccountRegisterPostExecute passes the
        // outcome to registerListener.
        LeLanAsyncTask.newBuilder().setDoInBackground(new AccountRegisterBackgroundTask(params))
                .setPostExecute(new AccountRegisterPostExecute(registerListener)).start(new Void[0]);
    }

    /**
     * Same request as createVerifiedAccount but without a ticket. Being static, it takes the
     * activity explicitly and writes that activity's quickRegister fields, so registerListener can
     * log in with them later.
     */
    public static void createAccount(AccountLogin activity) {
        HashMap<String, String> params = new HashMap<>();
        String name = GeneralUtils.createAccountName();
        String generatedPassword = GeneralUtils.createPassword();
        LeLanLog.d("AccountLogin createAccount name= " + name);
        activity.quickRegisterName = name;
        activity.quickRegisterPassword = generatedPassword;
        params.put("name", name);
        params.put("password", generatedPassword);
        params.put("user_type", "1");
        LeLanAsyncTask.newBuilder().setDoInBackground(new AccountRegisterBackgroundTask(params))
                .setPostExecute(new AccountRegisterPostExecute(activity.registerListener)).start(new Void[0]);
    }

    public void showLoadingDialog() {
        // A new dialog is created on every call and replaces the reference. It has no dim behind
        // it and cannot be cancelled by the back key or an outside touch.
        loadingDialog = new LoadingDialog(this, ResourceUtil.getStyleId(this, "loading_progress_dialog"));
        loadingDialog.getWindow().setDimAmount(0f);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The size is computed with integer arithmetic, dividing first. A value of 1080 gives 1080
        // / 480 = 2 and then 2 * 120 = 240, so every value from 960 to 1439 gives a 240-pixel
        // square.
        lp.width = ScreenUtils.getScreenSize(AccountLogin.this) / 480 * 120;
        lp.height = ScreenUtils.getScreenSize(AccountLogin.this) / 480 * 120;
        //用于设置dialog的gravity属性
        window.setGravity(Gravity.CENTER);
        //用于设置dialog左右上下的坐标
        window.setAttributes(lp);
    }

    /**
     * Clearing the reference after dismiss lets hideLoading be called from several callbacks in a
     * row without dismissing the same dialog twice.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LeLanLog.e("AccountLogin  onResume:   >>>>   登录页面onResume方法被调用");
    }

    @Override
    public void onPause() {
        super.onPause();
        // activityCount and activityActive are inherited, since neither is declared in this class.
        LeLanLog.d("ActivityLife AccountLogin onPause activityActive=" + activityCount);
    
        // The screen finishes itself on pause when activityActive is false and activityCount is
        // anything other than 1.
        if (!activityActive && activityCount != 1) {
            LeLanLog.d("ActivityLife AccountLogin onPause activityActive=" + activityActive);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        LeLanLog.e("登录页面onDestroy:   >>>>   登录页面销毁方法被调用");
        super.onDestroy();
    }

    /**
     * Left empty and without a call to super, so the back key does nothing. The screen closes only
     * through its own buttons or a completed login.
     */
    @Override
    public void onBackPressed() {
    }

    //Google / Facebook login 权限认证回调需要把回调转发过去
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all three helpers in turn. Each helper is given the request code
        // and can ignore codes that are not its own, so the order does not limit which helper sees
        // a result.
        VerifyCodeUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        googleLogin.onActivityResult(requestCode, resultCode, data);
        facebookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }
}
