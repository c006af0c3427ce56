/*
 * Keeps the web page screen's title in step with the loaded page. Each received title is shown,
 * and a null or empty one falls back to the activity's pageTitle.
 */
package app.listeners;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.sdklibrary.ui.activity.SDKWebPageActivity;

/**
 * 设置从网络获取的标题
 */

public final class WebTitleClient extends WebChromeClient {

    public final SDKWebPageActivity activity;

    public WebTitleClient(SDKWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (TextUtils.isEmpty(title)) {
            activity.titleText.setText(activity.pageTitle);
        } else {
            activity.titleText.setText(title);
        }
    }

}
