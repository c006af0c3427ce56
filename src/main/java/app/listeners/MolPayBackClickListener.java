/*
 * Back button for the payment web page: it steps back through the WebView history while any
 * remains, and finishes the activity only once there is none.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.MolPayActivity;

public final class MolPayBackClickListener implements View.OnClickListener {

    public final MolPayActivity activity;

    public MolPayBackClickListener(MolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webPay.canGoBack()) {
            activity.webPay.goBack();    // 返回上一页面
        } else {
            activity.finish();
        }
    }
}
