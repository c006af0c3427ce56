/*
 * Handles the web page's back button: it steps back through the WebView history while an earlier
 * page exists, and closes the activity only when none remains.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.SDKWebPageActivity;

/**
 * webView界面返回
 */

public final class WebBackListener implements View.OnClickListener {

    public final SDKWebPageActivity activity;

    public WebBackListener(SDKWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();// 返回上一页面
        } else {
            activity.finish();
        }

    }

}
