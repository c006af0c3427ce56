package api;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * Keeps the links of the agreement, help and account-center pages inside the WebView of the
 * bridge's activity instead of handing them to a browser.
 */
public final class AgreementWebViewClient extends WebViewClient {
    public final AccountCenterJsBridge bridge;

    public AgreementWebViewClient(AccountCenterJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        LeLanLog.d(bridge.activity.getClass().getSimpleName() + " load url=" + request.getUrl());
        view.loadUrl(request.getUrl().toString());
        return true;
    }
}
