/*
 * Strips spaces from text as it is typed and writes the result into the activity's passwordInput
 * field. The cursor is placed at the position where the change started.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.sdklibrary.ui.activity.EmailBindingActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

public final class EmailSpaceRemovalWatcher implements TextWatcher {

	private final EmailBindingActivity activity;

	public EmailSpaceRemovalWatcher(EmailBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().contains(" ")) {
			LeLanLog.d("input contains space");
			String[] parts = s.toString().split(" ");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < parts.length; i++) {
				sb.append(parts[i]);
			}
			// If this watcher is attached to passwordInput, setting the text fires it again, but
			// the new text has no spaces, so the check above ends the loop. For example, "ab "
			// with start 2 becomes "ab" with the cursor at 2.
			this.activity.passwordInput.setText(sb.toString());
			this.activity.passwordInput.setSelection(start);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
