/*
 * Next button on the switch account screen. When the activity's isBack flag is set, it jumps to
 * BindingAccountNewActivity through StartActivityUtil; otherwise it only finishes the current
 * screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;
import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class SwitchAccountNextClickListener implements View.OnClickListener {

	private final SwitchAccountNewActivity activity;

	public SwitchAccountNextClickListener(SwitchAccountNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.isBack) {
			StartActivityUtil.activityJumpAndFinish(this.activity, BindingAccountNewActivity.class);
		} else {
			this.activity.finish();
		}
	}
}
