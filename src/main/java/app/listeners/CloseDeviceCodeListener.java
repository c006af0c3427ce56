/*
 * Closes the device-code screen on click by finishing the ActivityShowDeviceCode this listener was
 * built with.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ActivityShowDeviceCode;

// 点击关闭装置码页面
public final class CloseDeviceCodeListener implements View.OnClickListener {
    public final ActivityShowDeviceCode activity;
    public CloseDeviceCodeListener(ActivityShowDeviceCode activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
