/*
 * Clears the ID number field on the real-name screen: it empties the field, removes its focus and
 * hides its delete image, leaving the name field untouched.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.RealnameActivity;

public final class RealnameClearAltClickListener implements View.OnClickListener {

	private final RealnameActivity activity;

	public RealnameClearAltClickListener(RealnameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.idNumberEdit.setText(null);
		this.activity.idNumberEdit.clearFocus();
		this.activity.idDeleteImage.setVisibility(View.GONE);
	}
}
