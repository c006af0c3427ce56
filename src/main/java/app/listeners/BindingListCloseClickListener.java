/*
 * Closes the binding account list screen when the attached view is clicked, by finishing the
 * activity with no other cleanup in this listener.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;

public final class BindingListCloseClickListener implements View.OnClickListener {

	private final BindingAccountListNewActivity activity;

	public BindingListCloseClickListener(BindingAccountListNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
