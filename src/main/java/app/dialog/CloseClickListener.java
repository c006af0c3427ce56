/*
 * Click handler that dismisses the account deletion dialog without calling its listener, unlike
 * the success handler.
 */
package app.dialog;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
      public final AccountDeletionDialog dialog;

      public CloseClickListener(AccountDeletionDialog dialog) {
        this.dialog = dialog;
      }

      @Override
      public final void onClick(View v) {
        dialog.dismiss();
      }
    }
