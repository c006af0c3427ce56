/*
 * Closes the verification code screen on click by finishing the activity; this listener does
 * nothing else.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.VerifyCodeActivity;

public final class VerifyCodeCloseClickListener implements View.OnClickListener {

	private final VerifyCodeActivity activity;

	public VerifyCodeCloseClickListener(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
