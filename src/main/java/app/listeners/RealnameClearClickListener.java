/*
 * Clears the name field on the real-name screen: it empties the field, removes its focus and hides
 * its delete image, leaving the ID number field as it is.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.RealnameActivity;

public final class RealnameClearClickListener implements View.OnClickListener {

	private final RealnameActivity activity;

	public RealnameClearClickListener(RealnameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.nameEdit.setText(null);
		this.activity.nameEdit.clearFocus();
		this.activity.nameDeleteImage.setVisibility(View.GONE);
	}
}
