/*
 * Closes the help screen at once on click, finishing the activity without stepping back through
 * its web history.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.HelpActivity;

public final class HelpCloseClickListener implements View.OnClickListener {

	private final HelpActivity activity;

	public HelpCloseClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
