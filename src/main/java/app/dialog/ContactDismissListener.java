/*
 * Click handler that ContactServiceDialog puts on its confirm layout; a click only dismisses that
 * dialog.
 */
package app.dialog;

import android.view.View;

public final class ContactDismissListener implements View.OnClickListener {
      public final ContactServiceDialog dialog;

      public ContactDismissListener(ContactServiceDialog dialog) {
        this.dialog = dialog;
      }

      @Override
      public final void onClick(View v) {
        dialog.dismiss();
      }
    }
