/*
 * Checks the entered account name and password on the login screen. When both pass, it disables
 * the login button, shows a loading dialog and starts a password login whose result goes to the
 * activity's passwordLoginListener. Any invalid input only shows a localized toast and starts no
 * request.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.sdk.async.LeLanTasks;
import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;

import java.util.HashMap;

public final class AccountLoginSubmitListener implements View.OnClickListener {

	private final AccountLogin activity;

	public AccountLoginSubmitListener(AccountLogin activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The activity's loginFlag is saved under "flag" before any checks, so it is stored even
		// when the input is then rejected.
		SharedPreferencesUtils.setParam(this.activity.activity, "flag", this.activity.loginFlag);
		this.activity.accountName = EditTextUtil.getTrimmedText(this.activity.accountEdit);
		this.activity.password = EditTextUtil.getTrimmedText(this.activity.passwordEdit);
		if (TextUtils.isEmpty(this.activity.accountName) || TextUtils.isEmpty(this.activity.password)) {
			ToastUtil.showInfo(this.activity.activity,
					LanguageUtils.lanuage(this.activity.activity, "syhw_password_null_remind"));
			// Turns the button back on, since an accepted submit in the next branch leaves it
			// unclickable.
			this.activity.loginButton.setClickable(true);
		} else if (this.activity.password.matches("^[a-zA-Z0-9_]{6,20}$")) {
			// The password must be 6 to 20 letters, digits or underscores. For example, "abc_12"
			// passes, while "abc12" (5 characters) and "abc-123" fail and show the password_rules
			// toast.
			this.activity.loginButton.setClickable(false);
			this.activity.showLoadingDialog();
			HashMap mParams = new HashMap<>();
			mParams.put("name", this.activity.accountName);
			mParams.put("password", this.activity.password);
			mParams.put("source", "password_login");
			LeLanTasks.startLogin(LeLanTasks.DEFAULT_TYPE, this.activity.activity, this.activity.passwordLoginListener, mParams);
		} else {
			ToastUtil.showInfo(this.activity.activity,
					LanguageUtils.lanuage(this.activity.activity, "password_rules"));
		}
	}
}
