/*
 * Opens the binding account list from the personal screen through
 * StartActivityUtil.activityJumpAndFinish. It passes the current activity and
 * BindingAccountListNewActivity.class, and does nothing else itself.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.PersonalActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class PersonalToBindingListClickListener implements View.OnClickListener {

	private final PersonalActivity activity;

	public PersonalToBindingListClickListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		StartActivityUtil.activityJumpAndFinish(this.activity, BindingAccountListNewActivity.class);
	}
}
