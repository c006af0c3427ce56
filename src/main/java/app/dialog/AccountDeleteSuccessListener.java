/*
 * Click handler that closes the account deletion dialog and then reports success through that
 * dialog's listener.
 */
package app.dialog;

import android.view.View;

public final class AccountDeleteSuccessListener implements View.OnClickListener {
      public final AccountDeletionDialog dialog;

      public AccountDeleteSuccessListener(AccountDeletionDialog dialog) {
        this.dialog = dialog;
      }

      @Override
      public final void onClick(View v) {
        dialog.dismiss();
        // Runs after dismiss, so the callback fires once the dialog is already closing.
        dialog.listener.deleteaccountsuccess();
      }
    }
