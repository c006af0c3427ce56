/*
 * Validates the password-change form and, if it passes, sends the change request in the
 * background. The field texts are cached on the activity: cachedName from oldPasswordEdit,
 * cachedPassword from newPasswordEdit, cachedAccount from confirmPasswordEdit. They are checked in
 * order for emptiness, length and match, and the first failing check shows its toast. A passing
 * form shows the loading dialog and runs ResetPwdBackgroundTask, whose result goes to a
 * ResetPwdPostExecute built with the activity's resetCallback.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.ResetPwdListener;
import com.example.sdklibrary.ui.activity.ModifyPasswordActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import app.sdk.async.ResetPwdBackgroundTask;
import app.sdk.async.ResetPwdPostExecute;
import app.sdk.async.LeLanTasks;

import java.util.HashMap;

public final class PasswordModifySubmitClick implements View.OnClickListener {

    public final ModifyPasswordActivity activity;

    public PasswordModifySubmitClick(ModifyPasswordActivity passwordActivity) {
        this.activity = passwordActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.cachedName = this.activity.oldPasswordEdit.getText().toString();
        this.activity.cachedPassword = this.activity.newPasswordEdit.getText().toString();
        this.activity.cachedAccount = this.activity.confirmPasswordEdit.getText().toString();
        // The button is locked before validation. Every failing branch unlocks it, while the
        // request path leaves it locked.
        this.activity.submitButton.setClickable(false);
        if (TextUtils.isEmpty(this.activity.cachedName) || TextUtils.isEmpty(this.activity.cachedPassword) || TextUtils.isEmpty(this.activity.cachedAccount)) {
            ToastUtil.showInfo(this.activity.context, LanguageUtils.lanuage(this.activity.context, "syhw_password_null_remind"));
            this.activity.submitButton.setClickable(true);
        } else if (this.activity.cachedName.length() < 6 || this.activity.cachedPassword.length() < 6 || this.activity.cachedAccount.length() < 6) {
            ToastUtil.showInfo(this.activity.context, LanguageUtils.lanuage(this.activity.context, "syhw_password_length_remind"));
            this.activity.submitButton.setClickable(true);
        } else if (!this.activity.cachedPassword.equals(this.activity.cachedAccount)) {
            ToastUtil.showInfo(this.activity.context, LanguageUtils.lanuage(this.activity.context, "syhw_password_input_not_fit"));
            this.activity.submitButton.setClickable(true);
        } else {
            this.activity.showLoadingDialog();
            // The value of the static LeLanConfig.login_token at tap time is what gets sent.
            String token = LeLanConfig.login_token;
            String oldPassword = this.activity.cachedName;
            String newPassword = this.activity.cachedPassword;
            String confirmPassword = this.activity.cachedAccount;
            ResetPwdListener listener = this.activity.resetCallback;
            int requestCode = LeLanTasks.DEFAULT_TYPE;
            HashMap map = new HashMap<>();
            // The keys sent are token, old_password, password and password_confirm. The last two
            // hold equal strings after the check above.
            map.put("token", token);
            map.put("old_password", oldPassword);
            map.put("password", newPassword);
            map.put("password_confirm", confirmPassword);
            LeLanAsyncTask.newBuilder().setDoInBackground(new ResetPwdBackgroundTask(map))
                    .setPostExecute(new ResetPwdPostExecute(listener)).start(new Void[0]);
        }
    }
}
