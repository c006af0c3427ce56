/*
 * Click handler that only dismisses the holder's WarningDialog and never runs the holder's
 * clickListener.
 */
package app.dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
      public final WarningDialog.WarningDialogHolder holder;

      public CancelClickListener(WarningDialog.WarningDialogHolder holder) {
        this.holder = holder;
      }

      @Override
      public final void onClick(View v) {
        holder.dialog.dismiss();
      }
    }
