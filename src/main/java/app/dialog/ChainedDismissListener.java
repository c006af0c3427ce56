/*
 * Click handler for a WarningDialog holder that first runs the holder's optional clickListener and
 * then dismisses the holder's dialog.
 */
package app.dialog;

import android.view.View;

public final class ChainedDismissListener implements View.OnClickListener {
      public final WarningDialog.WarningDialogHolder holder;

      public ChainedDismissListener(WarningDialog.WarningDialogHolder holder) {
        this.holder = holder;
      }

      @Override
      public final void onClick(View v) {
        // Read at click time, so a listener set after construction is used; null skips straight to
        // dismissal.
        View.OnClickListener clickListener = holder.clickListener;

        if (clickListener != null) {
          clickListener.onClick(v);
        }

        holder.dialog.dismiss();
      }
    }
