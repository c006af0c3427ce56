/*
 * Routes link loads in the PayerMax payment WebView through PayerMaxActivity.shouldOverrideUrl,
 * for both the request-based and the string-based callback. The string form also closes the
 * payment screen when the query's status is CLOSED, or when the host is merchant.example in any
 * letter case. When the activity handles the URL, true is returned and the WebView does not load
 * it; otherwise the default handling applies.
 */
package app.listeners;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sdklibrary.ui.activity.PayerMaxActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * PayerMax WebViewClient
 */
public final class PayerMaxWebViewClient extends WebViewClient {
    public final PayerMaxActivity activity;

    public PayerMaxWebViewClient(PayerMaxActivity activity) {
        this.activity = activity;
    }

    // 跳转链接先交给 PayerMaxActivity 处理
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // When there is no request or URL, the activity is asked about an empty URL.
        String url = "";
        if (request != null && request.getUrl() != null) {
            url = request.getUrl().toString();
        }
        LeLanLog.d("PayerMaxActivity", "shouldOverrideUrlLoading request url=" + (request != null ? request.getUrl().toString() : ""));
        if (PayerMaxActivity.shouldOverrideUrl(activity, view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    // 跳转链接先交给 PayerMaxActivity 处理
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LeLanLog.d("PayerMaxActivity", "shouldOverrideUrlLoading url url1=" + url);
        // 状态为 CLOSED 或跳转到商户域名时关闭界面
        try {
            // Any exception in this block, such as a malformed URL thrown by new URL, is caught
            // and printed, so the override check below still runs.
            if (!"CLOSED".equals((String) PayerMaxActivity.parseUrlParams(new URL(url).getQuery()).get("status"))) {
                boolean isMerchantHost;
                try {
                    // Example: a URL with a status other than CLOSED whose host is
                    // MERCHANT.example still closes the screen, because the host comparison
                    // ignores case.
                    isMerchantHost = new URL(url).getHost().equalsIgnoreCase("merchant.example");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    isMerchantHost = false;
                }
                if (isMerchantHost) {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URL reaches shouldOverrideUrl even when the screen was just finished above.
        if (PayerMaxActivity.shouldOverrideUrl(activity, view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
