/*
 * Second WebChromeClient with the same behaviour: progress updates go to the base class and
 * nothing else happens.
 */
package app.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class NoopProgressChromeClientB extends WebChromeClient {

    public NoopProgressChromeClientB() {
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }
}
