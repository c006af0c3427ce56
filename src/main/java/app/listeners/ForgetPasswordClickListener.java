/*
 * Collects the email, verification code and new password from the forgot-password screen and
 * stores each trimmed value on the activity. Empty fields, or a password that breaks the rule,
 * give a localized toast. Valid input starts a background ResetPwdTask whose result passes through
 * ForgetResetPostExecute to the activity's resetPwdListener.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.sdk.async.ForgetResetPostExecute;
import app.sdk.async.ResetPwdTask;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.ResetPwdListener;
import com.example.sdklibrary.ui.activity.ForgetActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import java.util.HashMap;

public final class ForgetPasswordClickListener implements View.OnClickListener {

	private final ForgetActivity activity;

	public ForgetPasswordClickListener(ForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// All three fields are read and stored before any check, so the activity holds the latest
		// input even when it is rejected.
		this.activity.accountName = EditTextUtil.getTrimmedText(this.activity.emailInput);
		// The value from verifyCodeInput is stored in verifyCode and sent as "code". accountName
		// is sent as "email".
		this.activity.verifyCode = EditTextUtil.getTrimmedText(this.activity.verifyCodeInput);
		this.activity.newPassword = EditTextUtil.getTrimmedText(this.activity.newPasswordInput);

		if (TextUtils.isEmpty(this.activity.accountName)
				|| TextUtils.isEmpty(this.activity.verifyCode)
				|| TextUtils.isEmpty(this.activity.newPassword)) {
			ToastUtil.showInfo(this.activity.activity,
					LanguageUtils.lanuage(this.activity.activity, "syhw_message_input_null_remind"));
		} else if (this.activity.newPassword.matches("^[a-zA-Z0-9_]{6,20}$")) {
			// This is the same rule as the login form: 6 to 20 letters, digits or underscores. So
			// "pass_word1" is accepted and "pass word" is not.
			HashMap params = new HashMap<>();
			// sms_type is whatever LeLanConfig.getsms_type returns for 3.
			params.put("sms_type", LeLanConfig.getsms_type(3));
			params.put("email", this.activity.accountName);
			params.put("code", this.activity.verifyCode);
			params.put("password", this.activity.newPassword);
			ResetPwdListener callback = this.activity.resetPwdListener;
			// A new task is built and started on each valid click; new Void[0] passes no execute
			// arguments.
			LeLanAsyncTask.newBuilder()
					.setDoInBackground(new ResetPwdTask(params))
					.setPostExecute(new ForgetResetPostExecute(callback))
					.start(new Void[0]);
		} else {
			ToastUtil.showInfo(this.activity.activity,
					LanguageUtils.lanuage(this.activity.activity, "password_rules"));
		}
	}
}
