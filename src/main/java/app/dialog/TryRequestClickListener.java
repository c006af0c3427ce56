/*
 * Positive-button handler for a TryRequestHolder: it branches on the holder's type and then
 * dismisses the dialog in every case.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.example.sdklibrary.ui.activity.SwitchAccountActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public final class TryRequestClickListener implements View.OnClickListener {
      public final LoadingProgressDialog.TryRequestHolder holder;

      public TryRequestClickListener(LoadingProgressDialog.TryRequestHolder holder) {
        this.holder = holder;
      }

      @Override
      public final void onClick(View v) {
        // Types 1 and 3 delegate to the optional positiveListener; any other type, including 2,
        // opens SwitchAccountActivity. The cast holds because the holder's constructor stores an
        // Activity as its context.
        if (holder.type == 1) {
          if (holder.positiveListener!= null) {
            holder.positiveListener.onClick(v);
          }
        } else if (holder.type == 3) {
          if (holder.positiveListener != null) {
            holder.positiveListener.onClick(v);
          }
        } else {
          StartActivityUtil.activityJumpNotFinish((Activity) holder.context, SwitchAccountActivity.class);
        }
        holder.dialog.dismiss();
      }
    }
