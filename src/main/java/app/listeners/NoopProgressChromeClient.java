/*
 * WebChromeClient whose progress callback only defers to the base class, so loading progress is
 * neither shown nor acted on.
 */
package app.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class NoopProgressChromeClient extends WebChromeClient {

    public NoopProgressChromeClient() {
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }
}
