/*
 * Starts an account switch through the SDK singleton, passing the activity's activity field, and
 * only then finishes the personal screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.PersonalActivity;

public final class PersonalSwitchClickListener implements View.OnClickListener {

	private final PersonalActivity activity;

	public PersonalSwitchClickListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LeLanSDK.getInstance().onSwitch(this.activity.activity);
		this.activity.finish();
	}
}
