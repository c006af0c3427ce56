/*
 * When the watched view gains focus, hides the phone clear button and clears focus from the phone
 * field. Losing focus changes nothing.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneBinding;

public final class PhoneBindingFocusClearListener implements View.OnFocusChangeListener {

	private final PhoneBinding activity;

	public PhoneBindingFocusClearListener(PhoneBinding activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			this.activity.clearPhoneBtn.setVisibility(View.GONE);
			this.activity.phoneEdit.clearFocus();
		}
	}
}
