/*
 * Moves from the binding account list to the email binding screen. It starts EmailBindingActivity
 * and then finishes the list activity, so the list is not left underneath the email screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.EmailBindingActivity;

public final class BindingToEmailClickListener implements View.OnClickListener {

	private final BindingAccountListNewActivity activity;

	public BindingToEmailClickListener(BindingAccountListNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, EmailBindingActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
