/*
 * Reads the register form into the AccountRegister screen's fields, checks it, and if it passes
 * registers the account and then logs in with the same parameters. The checks run in a fixed
 * order: protocol agreement, then non-empty name and password, then password length. The first
 * check that fails shows a reminder and stops. The register result decides between startLogin with
 * the screen's registerLoginListener and that listener's onLonginFailed.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import com.example.sdklibrary.bean.AccountRegisterData;
import com.example.sdklibrary.listener.AccountRegisterLister;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import app.sdk.async.AccountRegisterBackgroundTask;
import app.sdk.async.AccountRegisterPostExecute;
import app.sdk.async.LeLanTasks;

import java.util.HashMap;

/**
 * Validates the account name and password typed on the register screen and sends the register request.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final AccountRegister register;

    public RegisterClickListener(AccountRegister accountRegister) {
        this.register = accountRegister;
    }

    @Override
    public final void onClick(View view) {
        if (this.register.agreeChecked) {
            // Name and password are copied onto the screen before validation, so they hold the
            // typed values even when a check then fails.
            this.register.accountName = this.register.accountInput.getText().toString();
            this.register.password = this.register.passwordInput.getText().toString();
            if (!TextUtils.isEmpty(this.register.accountName) && !TextUtils.isEmpty(this.register.password)) {
                // Both bounds are inclusive: 5 characters is rejected, 6 and 20 pass, and 21 is
                // rejected.
                if (this.register.password.length() < 6 || this.register.password.length() > 20) {
                    ToastUtil.showInfo(this.register.activity, LanguageUtils.lanuage(this.register.activity, "syhw_password_length_remind"));
                    return;
                }
                HashMap hashMap = new HashMap();
                hashMap.put("name", this.register.accountName);
                hashMap.put("password", this.register.password);
                // A name and password equal to the screen's randomAccount and randomPassword only
                // change the log line; both paths put user_type 1 and call send with the same map.
                if (this.register.randomAccount.equals(this.register.accountName)) {
                    if (this.register.randomPassword.equals(this.register.password)) {
                        hashMap.put("user_type", "1");
                        LeLanLog.e("onClick  一键注册");
                        send(hashMap);
                        return;
                    }
                }
                LeLanLog.e("onClick  手动注册");
                hashMap.put("user_type", "1");
                send(hashMap);
                return;
            }
            // Reached when either field is empty, and only after protocol agreement.
            ToastUtil.showInfo(this.register.activity, LanguageUtils.lanuage(this.register.activity, "syhw_password_null_remind"));
            return;
        }
        // When agreeChecked is false the agree-protocol reminder is shown as a short Toast.
        Toast.makeText(this.register, LanguageUtils.lanuage(this.register.activity, "syhw_please_agree_protocol"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Registers the account, then logs in with it (the register screen's login listener).
     */
    private void send(final HashMap params) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new AccountRegisterBackgroundTask(params))
                .setPostExecute(new AccountRegisterPostExecute(new AccountRegisterLister() {
                    @Override
                    public void onSuccess(AccountRegisterData data) {
                        // Only a non-null result with code 0 counts as success; the same params
                        // map, user_type included, then becomes the login request.
                        if (data != null && data.getCode() == 0) {
                            LeLanTasks.startLogin(LeLanTasks.DEFAULT_TYPE, register, register.registerLoginListener, params);
                        } else {
                            // A null result is reported with an empty message; otherwise the
                            // server message is passed on.
                            onFail(data == null ? "" : data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Register failures go through the login listener's failure callback, so
                        // the screen gets both kinds of failure from one callback.
                        register.registerLoginListener.onLonginFailed(msg);
                    }
                })).start();
    }
}
