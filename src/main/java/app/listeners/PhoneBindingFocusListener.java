/*
 * Shows the phone clear button whenever the watched view gains focus. Losing focus does not hide
 * it again in this listener.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneBinding;

public final class PhoneBindingFocusListener implements View.OnFocusChangeListener {

	private final PhoneBinding activity;

	public PhoneBindingFocusListener(PhoneBinding activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			this.activity.clearPhoneBtn.setVisibility(View.VISIBLE);
		}
	}
}
