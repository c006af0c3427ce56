/*
 * Dialog subclass whose constructor passes a null context to the platform Dialog.
 */
package app.dialog;

import android.app.Dialog;

public final class PlaceholderDialog extends Dialog {
    protected PlaceholderDialog() {
        super(null);
    }
}
