/*
 * Click handler for a LoginLoadingDialog holder that only dismisses the holder's dialog and starts
 * no login, unlike LoginClickListener.
 */
package app.dialog;

import android.view.View;

public final class ConfirmCloseListener implements View.OnClickListener {
      public final LoginLoadingDialog.LoginDialogHolder holder;

      public ConfirmCloseListener(LoginLoadingDialog.LoginDialogHolder holder) {
        this.holder = holder;
      }

      @Override
      public final void onClick(View v) {
        holder.dialog.dismiss();
      }
    }
