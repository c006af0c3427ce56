/*
 * When a popup this listener is attached to is dismissed, it drops the activity's idDatePopup
 * reference by setting it to null.
 */
package app.listeners;

import android.widget.PopupWindow;

import com.example.sdklibrary.ui.activity.VNRealNameActivity;

public final class VNRealNameDismissListener implements PopupWindow.OnDismissListener {

	private final VNRealNameActivity activity;

	public VNRealNameDismissListener(VNRealNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		this.activity.idDatePopup = null;
	}
}
