/*
 * Puts the web page title into the payment screen's title, falling back to a name chosen by
 * payType.
 */
package app.listeners;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.sdklibrary.ui.activity.PayerMaxActivity;

public final class PayerMaxChromeClient extends WebChromeClient {
    public final PayerMaxActivity activity;

    public PayerMaxChromeClient(PayerMaxActivity payerMaxActivity) {
        this.activity = payerMaxActivity;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // Example: an empty title with payType paypal shows Paypal, and payermax shows PayerMax.
        // Any other value, null included, shows Razer Gold.
        if (TextUtils.isEmpty(title)) {
            if ("paypal".equals(this.activity.payType)) {
                this.activity.titleView.setText("Paypal");
            } else if ("payermax".equals(this.activity.payType)) {
                this.activity.titleView.setText("PayerMax");
            } else {
                this.activity.titleView.setText("Razer Gold");
            }
        } else {
            // A non-empty title always wins over the payType fallback.
            this.activity.titleView.setText(title);
        }
    }
}
