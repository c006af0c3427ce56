/*
 * Themed dialog for a login retry prompt, built through LoginDialogHolder, which creates the
 * dialog, inflates dialog_try_login and finds its negative and positive buttons.
 * LoginClickListener reads the holder's callback to reach the SDK, while ConfirmCloseListener only
 * dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.sdklibrary.utils.ResourceUtil;

public final class LoginLoadingDialog extends Dialog {

    public LoginLoadingDialog(Activity context, int theme) {
        super(context, theme);
    }

    public static final class LoginDialogHolder {
        /**
         * Not final and not set by the constructor, so it must be assigned before a
         * LoginClickListener click.
         */
        public LoginLoadingDialog.LoginCallback callback;

        public final LoginLoadingDialog dialog;

        public final View view;

        public final TextView negativeButton;

        public final TextView positiveButton;

        public LoginDialogHolder(Activity activity) {
            this.dialog = new LoginLoadingDialog(activity,
                    ResourceUtil.getStyleId(activity,"LeLanGf_loading_progress_dialog"));
            this.view = LayoutInflater.from(activity).inflate(ResourceUtil
                    .getLayoutId(activity,"dialog_try_login"), null);

            this.negativeButton = this.view.findViewById(ResourceUtil
                    .getId(activity,"dialog_button_negative"));
            this.positiveButton = this.view.findViewById(ResourceUtil
                    .getId(activity,"dialog_button_positive"));

        }

    }

    /**
     * Has no methods; LoginClickListener casts it to the SDK's TryLoginCallback.
     */
    public interface LoginCallback {

    }

}
