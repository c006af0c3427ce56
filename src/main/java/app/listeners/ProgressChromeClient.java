/*
 * WebChromeClient whose progress callback only forwards to the base method, so it acts as the
 * default client.
 */
package app.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    public ProgressChromeClient() {
        super();
    }

    @Override
    public final void onProgressChanged(WebView webview, int progress) {
        super.onProgressChanged(webview, progress);
    }
}
