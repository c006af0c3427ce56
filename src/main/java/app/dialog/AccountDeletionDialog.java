/*
 * Builds a dimmed dialog that tells the player the account was deleted. It fills a shared warning
 * layout with a localized message and gives each button a click listener made from the dialog
 * itself, so those listeners can dismiss it and reach the public listener field.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * Tells the player the account was deleted. Its buttons use AccountDeleteSuccessListener (dismiss,
 * then tell the listener) and CloseClickListener (dismiss only).
 */
public final class AccountDeletionDialog extends Dialog {

    public interface DeleteAccountListener {
        void deleteaccountsuccess();
    }

    public final DeleteAccountListener listener;

    public AccountDeletionDialog(Context context, DeleteAccountListener listener) {
        // The style, layout and view ids are all looked up by resource name at run time through
        // ResourceUtil, not through compiled R constants.
        super(context, ResourceUtil.getStyleId(context, "LeLanGf_dim_background_dialog"));
        this.listener = listener;
        // The view is inflated with a null parent, so the root's layout params are dropped and the
        // dialog window sizes the view.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "lelangf_dialog_warning"), null);
        ((TextView) view.findViewById(ResourceUtil.getId(context, "dialog_message")))
                .setText(LanguageUtils.lanuage(context, "syhw_account_deleted"));
        view.findViewById(ResourceUtil.getId(context, "dialog_button_positive")).setOnClickListener(new AccountDeleteSuccessListener(this));
        view.findViewById(ResourceUtil.getId(context, "dialog_button_negative")).setOnClickListener(new CloseClickListener(this));
        setContentView(view);
    }
}
