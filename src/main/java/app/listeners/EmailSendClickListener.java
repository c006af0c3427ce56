/*
 * Requests an email verification code for the address typed on the email binding screen. The
 * trimmed address is checked first for emptiness and then with isValidEmail. Only a valid address
 * disables and recolors the get-code text and calls sendEmailCode with 4 as its second argument;
 * the result goes to the activity's emailCodeListener.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.sdk.async.LeLanTasks;
import com.example.sdklibrary.ui.activity.EmailBindingActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;

public final class EmailSendClickListener implements View.OnClickListener {

	private final EmailBindingActivity activity;

	public EmailSendClickListener(EmailBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The trimmed address is kept on the activity even when the checks below reject it.
		this.activity.email = EditTextUtil.getTrimmedText(this.activity.emailInput);
		if (!TextUtils.isEmpty(this.activity.email)) {
			if (EmailBindingActivity.isValidEmail(this.activity.email)) {
				this.activity.getCodeText.setEnabled(false);
				this.activity.getCodeText.setTextColor(this.activity.getResources().getColor(ResourceUtil.getColorId(this.activity.activity, "activityText")));
				LeLanTasks.sendEmailCode(this.activity.email, 4, this.activity.emailCodeListener);
			} else {
				ToastUtil.showInfo(this.activity.activity, LanguageUtils.lanuage(this.activity.activity, "syhw_email_format_abnormal_remind"));
			}
		} else {
			ToastUtil.showInfo(this.activity.activity, LanguageUtils.lanuage(this.activity.activity, "syhw_email_input_null_remind"));
		}
	}
}
