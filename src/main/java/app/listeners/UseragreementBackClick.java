/*
 * Back button for the user-agreement page: it walks back through the WebView's history first, and
 * finishes the activity only when there is nothing left to go back to.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.UseragreementActivity;

public final class UseragreementBackClick implements View.OnClickListener {

    public final UseragreementActivity activity;

    public UseragreementBackClick(UseragreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();    // 返回上一页面
        } else {
            activity.finish();
        }
    }
}
