/*
 * Closes the VNRealNameActivity screen when the bound view is clicked. Nothing is saved or
 * submitted.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.VNRealNameActivity;

/**
 * 关闭事件
 */
public final class VNRealNameCloseListener implements View.OnClickListener {
    public final VNRealNameActivity activity;

    public VNRealNameCloseListener(VNRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
