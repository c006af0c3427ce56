package app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Confirms an account deletion. Its buttons use AccountDeleteSuccessListener (dismiss, then tell
 * the listener) and CloseClickListener (dismiss only).
 */
public final class AccountDeletionDialog extends Dialog {

    public interface DeleteAccountListener {
        void deleteaccountsuccess();
    }

    public final DeleteAccountListener listener;

    public AccountDeletionDialog(Context context, DeleteAccountListener listener) {
        super(context);
        this.listener = listener;
    }
}
