/*
 * When the date popup is dismissed, sets VNRealNameActivity.datePopup to null, so the activity no
 * longer holds a reference to the closed window.
 */
package app.listeners;

import android.widget.PopupWindow;

import com.example.sdklibrary.ui.activity.VNRealNameActivity;

public final class DatePopupDismissListener implements PopupWindow.OnDismissListener {
    public final VNRealNameActivity activity;
    public DatePopupDismissListener(VNRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.datePopup = null;
    }
}
