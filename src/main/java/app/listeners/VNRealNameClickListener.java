/*
 * Opens the real-name screen's gender popup on click by passing the activity and the clicked view
 * to VNRealNameActivity.showGenderPopup.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.VNRealNameActivity;

/**
 * 点击性别弹窗
 */
public final class VNRealNameClickListener implements View.OnClickListener {

    public final VNRealNameActivity activity;

    public VNRealNameClickListener(VNRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VNRealNameActivity.showGenderPopup(activity, view);
    }
}
