/*
 * Copies each page title the WebView reports into the agreement screen's title text after the base
 * handling runs, so the header follows the loaded page.
 */
package app.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.sdklibrary.ui.activity.UseragreementActivity;

public final class AgreementTitleChromeClient extends WebChromeClient {

    public final UseragreementActivity host;

    public AgreementTitleChromeClient(UseragreementActivity host) {
        this.host = host;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        host.titleText.setText(title);
    }
}
