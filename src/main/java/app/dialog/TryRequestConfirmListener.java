/*
 * Handler for a TryRequestHolder that runs the optional negativeListener only for type 1 and
 * dismisses the dialog for every type.
 */
package app.dialog;

import android.view.View;

public final class TryRequestConfirmListener implements View.OnClickListener {
      public final LoadingProgressDialog.TryRequestHolder holder;

      public TryRequestConfirmListener(LoadingProgressDialog.TryRequestHolder holder) {
        this.holder = holder;
      }

      @Override
      public final void onClick(View v) {
        if (holder.type == 1) {
          if (holder.negativeListener != null) {
            holder.negativeListener.onClick(v);
          }
        }
        holder.dialog.dismiss();
      }
    }
