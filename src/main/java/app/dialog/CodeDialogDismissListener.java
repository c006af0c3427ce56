/*
 * Click handler that CodeNotReceivedDialog puts on its confirm layout; a click only dismisses that
 * dialog.
 */
package app.dialog;

import android.view.View;

public final class CodeDialogDismissListener implements View.OnClickListener {
      public final CodeNotReceivedDialog dialog;

      public CodeDialogDismissListener(CodeNotReceivedDialog dialog) {
        this.dialog = dialog;
      }

      @Override
      public final void onClick(View v) {
        dialog.dismiss();
      }
    }
