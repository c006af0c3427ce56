/*
 * Routes navigation in the payment WebView. URLs containing a scheme and host built from two
 * Base64 strings go to the system as a VIEW intent so an installed app can open them. All other
 * URLs are loaded back into the same WebView.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sdklibrary.ui.activity.MolPayActivity;

public final class PaymentWebViewClient extends WebViewClient {

    public final MolPayActivity host;

    public PaymentWebViewClient(MolPayActivity host) {
        this.host = host;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = new String(Base64.decode("YWxpcGF5cw==".getBytes(), Base64.DEFAULT));
        String schemeHost = new String(Base64.decode("cGxhdGZvcm1hcGk=".getBytes(), Base64.DEFAULT));
        if (request.getUrl().toString().contains(scheme + "://" + schemeHost)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(request.getUrl().toString()));
            try {
                host.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this link; stay on the current page.
            }
        } else {
            view.loadUrl(request.getUrl().toString());
        }
        // Returning true on both paths tells the WebView the load was handled here, so it never
        // follows the navigation on its own.
        return true;
    }
}
