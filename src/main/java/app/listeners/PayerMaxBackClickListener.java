/*
 * Handles the back button of the payment web screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PayerMaxActivity;

public final class PayerMaxBackClickListener implements View.OnClickListener {
    public final PayerMaxActivity activity;

    public PayerMaxBackClickListener(PayerMaxActivity payerMaxActivity) {
        this.activity = payerMaxActivity;
    }

    @Override
    public final void onClick(View view) {
        // Each click steps back one page in the web history; only when none is left does it close
        // the screen.
        if (this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
        } else {
            this.activity.finish();
        }
    }
}
