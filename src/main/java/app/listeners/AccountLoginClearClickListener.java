/*
 * Clears the login screen's account field on click: it empties the text, drops focus from the
 * field and hides the clear button, so the button does not stay over an empty field.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;

public final class AccountLoginClearClickListener implements View.OnClickListener {

	private final AccountLogin activity;

	public AccountLoginClearClickListener(AccountLogin activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.accountEdit.setText(null);
		this.activity.accountEdit.clearFocus();
		this.activity.clearAccountButton.setVisibility(View.GONE);
	}
}
