/*
 * Copies each page title reported by the help web view into the activity's title view, after the
 * base WebChromeClient has handled the title first.
 */
package app.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.sdklibrary.ui.activity.HelpActivity;

public final class HelpWebChromeClient extends WebChromeClient {

	private final HelpActivity activity;

	public HelpWebChromeClient(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		this.activity.titleView.setText(title);
	}
}
