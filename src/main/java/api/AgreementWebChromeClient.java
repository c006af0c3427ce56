package api;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * Logs the loading progress of the pages whose scripts talk to the bridge.
 */
public final class AgreementWebChromeClient extends WebChromeClient {
    public final AccountCenterJsBridge bridge;

    public AgreementWebChromeClient(AccountCenterJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        LeLanLog.d(bridge.activity.getClass().getSimpleName() + " progress=" + newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
