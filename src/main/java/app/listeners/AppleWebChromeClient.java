/*
 * Mirrors each page title received by the Apple login web view into the screen's title text.
 */
package app.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.sdklibrary.ui.activity.AppleLoginWebActivity;

public final class AppleWebChromeClient extends WebChromeClient {
    public final AppleLoginWebActivity activity;

    public AppleWebChromeClient(AppleLoginWebActivity appleLoginWebActivity) {
        this.activity = appleLoginWebActivity;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        // The base class runs first; the title, null included, is then passed straight to
        // titleText.
        super.onReceivedTitle(webView, title);
        this.activity.titleText.setText(title);
    }
}
