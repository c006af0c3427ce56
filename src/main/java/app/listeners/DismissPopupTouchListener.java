/*
 * Opens the date picker when the birthday field on the real-name screen is touched, instead of
 * letting the field take input.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.example.sdklibrary.ui.activity.VNRealNameActivity;

public final class DismissPopupTouchListener implements View.OnTouchListener {
    public final VNRealNameActivity activity;

    public DismissPopupTouchListener(VNRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.activity.datePopup != null && this.activity.datePopup.isShowing()) {
            // While the popup is showing, false leaves the event unconsumed, so later touch events
            // in the same gesture do not open it again.
            return false;
        }
        VNRealNameActivity.showDatePopup(this.activity, this.activity.birthdayEdit);
        this.activity.birthdayEdit.clearFocus();
        // True consumes the touch, so the field's own touch handling does not run.
        return true;
    }
}
