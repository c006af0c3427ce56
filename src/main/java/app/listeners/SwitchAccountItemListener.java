/*
 * Holds a reference to the switch account screen for use as its login type listener; no callback
 * methods are overridden here.
 */
package app.listeners;

import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.ui.adapter.LoginTypeAdapter;

public final class SwitchAccountItemListener implements LoginTypeAdapter.LoginTypeListener {

	public final SwitchAccountNewActivity activity;

	public SwitchAccountItemListener(SwitchAccountNewActivity activity) {
		this.activity = activity;
	}
}
