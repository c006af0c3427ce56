/*
 * Back button for the help web view. It steps back through the page history while there is any,
 * and finishes the activity only once no earlier page remains.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.HelpActivity;

public final class HelpBackClickListener implements View.OnClickListener {

	private final HelpActivity activity;

	public HelpBackClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.webView.canGoBack()) {
			this.activity.webView.goBack();
		} else {
			this.activity.finish();
		}
	}
}
