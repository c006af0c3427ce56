/*
 * Routes followed links in the SDK web page: links with one decoded scheme and authority open in
 * another app via ACTION_VIEW, and the rest load in this WebView.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sdklibrary.ui.activity.SDKWebPageActivity;

/**
 * 设置监听
 */
public final class SdkWebViewClient extends WebViewClient {
    /**
     * The WebActivity.
     */
    public final SDKWebPageActivity activity;

    public SdkWebViewClient(SDKWebPageActivity sdkWebPageActivity) {
        super();
        this.activity = sdkWebPageActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Both parts are Base64-decoded on every call and joined with :// for a substring test, so
        // a match anywhere in the URL counts.
        String scheme = new String(Base64.decode("YWxpcGF5cw==".getBytes(), Base64.DEFAULT));
        String authority = new String(Base64.decode("cGxhdGZvcm1hcGk=".getBytes(), Base64.DEFAULT));

        if (request.getUrl().toString().contains(scheme +
                "://" + authority)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app on the device handles this link; leave the page as it is.
            }
        } else {
            view.loadUrl(request.getUrl().toString());
        }

        // Returning true in both branches stops the WebView's own navigation, which is why the
        // else branch loads the URL itself.
        return true;
    }
}
