/*
 * Returns from the email binding screen to the binding account list. It starts
 * BindingAccountListNewActivity and finishes the email screen, so the email screen is not left
 * underneath the list.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.EmailBindingActivity;

public final class EmailToBindingListClickListener implements View.OnClickListener {

	private final EmailBindingActivity activity;

	public EmailToBindingListClickListener(EmailBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent it = new Intent(this.activity, BindingAccountListNewActivity.class);
		this.activity.startActivity(it);
		this.activity.finish();
	}
}
