/*
 * Dialog subclass that adds nothing to the platform Dialog built from a context.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

public final class BlankDialog extends Dialog {
    protected BlankDialog(Context context) {
        super(context);
    }
}
