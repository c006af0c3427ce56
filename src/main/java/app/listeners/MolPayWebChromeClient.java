/*
 * Keeps the payment screen's title in step with the loaded page: each received page title is shown
 * as it is, and a null or empty title falls back to a label chosen from the activity's payType.
 */
package app.listeners;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.sdklibrary.ui.activity.MolPayActivity;

public final class MolPayWebChromeClient extends WebChromeClient {

    public final MolPayActivity activity;

    public MolPayWebChromeClient(MolPayActivity activity) {
        this.activity = activity;
    }

    //设置标题
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if(TextUtils.isEmpty(title)){
            // Any payType other than exactly "paypal", null included, gets the Razer Gold label.
            if("paypal".equals(activity.payType)) {
                activity.titleView.setText("Paypal");
            }else {
                activity.titleView.setText("Razer Gold");
            }
        }else {
            activity.titleView.setText(title);
        }
    }
}
