/*
 * A WebChromeClient that only passes progress changes to the base class and adds no behaviour of
 * its own.
 */
package app.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 静默 WebView 监听器
 */
public final class SilentWebChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
