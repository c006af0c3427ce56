/*
 * Closes the user center screen on click by finishing its activity, with no other work done by
 * this listener.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.UserCenter;

public final class UserCenterCloseClickListener implements View.OnClickListener {

	private final UserCenter activity;

	public UserCenterCloseClickListener(UserCenter activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
