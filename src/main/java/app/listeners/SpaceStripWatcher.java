/*
 * Removes every space from the email field as it is typed. It rewrites the field's text and puts
 * the cursor where the edit began.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.sdklibrary.ui.activity.EmailBindingActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

public final class SpaceStripWatcher implements TextWatcher {

	private final EmailBindingActivity activity;

	public SpaceStripWatcher(EmailBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().contains(" ")) {
			String inputStr = s.toString();
			LeLanLog.d("input = " + inputStr);
			String replace = inputStr.replace(" ", "");
			// If this watcher is attached to emailInput, the rewrite fires it again, but the new
			// text has no space, so the contains check ends it. For example, "a b" with start 1
			// becomes "ab" with the cursor at 1.
			this.activity.emailInput.setText(replace);
			this.activity.emailInput.setSelection(start);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
