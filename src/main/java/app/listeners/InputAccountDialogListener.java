/*
 * Opens the contact-service dialog over the account-input screen. Each click builds a new
 * ContactServiceDialog on the activity's context and shows it.
 */
package app.listeners;

import android.view.View;

import app.dialog.ContactServiceDialog;
import com.example.sdklibrary.ui.activity.InputAccountActivity;

/**
 * 联系客服
 */

public final class InputAccountDialogListener implements View.OnClickListener {

    public final InputAccountActivity activity;

    public InputAccountDialogListener(InputAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ContactServiceDialog dialog = new ContactServiceDialog(activity.context);
        dialog.show();
    }

}
