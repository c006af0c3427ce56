/*
 * Themed warning dialog built through WarningDialogHolder, which creates the dialog with a dim
 * background style, inflates the warning layout and finds its title, message and two button views.
 * The layout name passes through LayoutUtils.transGoldLayoutName before the resource lookup, so
 * the layout used depends on that helper. ChainedDismissListener reads the holder's clickListener
 * at click time, while CancelClickListener only dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.sdklibrary.utils.LayoutUtils;
import com.example.sdklibrary.utils.ResourceUtil;

public final class WarningDialog extends Dialog {
    
    public WarningDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The third argument is ignored; this forwards to the two-argument constructor.
     */
    public WarningDialog(Context context, int theme, int unused) {
        this(context, theme);
    }
    
    public final static class WarningDialogHolder {
        /**
         * Optional; when null, ChainedDismissListener only dismisses.
         */
        public View.OnClickListener clickListener;
        public final WarningDialog dialog;
        public final View view;
        public final TextView titleView;
        public final TextView messageView;
        public final TextView negativeButton;
        public final TextView positiveButton;

        public WarningDialogHolder(Context context) {
            this.dialog = new WarningDialog(context, ResourceUtil
                    .getStyleId(context,"LeLanGf_dim_background_dialog"), 0);
            this.view = LayoutInflater.from(context).inflate(ResourceUtil
                            .getLayoutId(context, LayoutUtils.getInstance()
                                    .transGoldLayoutName(context,"lelangf_dialog_warning")), null);
            this.titleView = this.view.findViewById(ResourceUtil.getId(context,"dialog_title"));
            this.messageView = this.view.findViewById(ResourceUtil.getId(context,"dialog_message"));
            this.negativeButton = this.view.findViewById(ResourceUtil.getId(context,"dialog_button_negative"));
            this.positiveButton = this.view.findViewById(ResourceUtil.getId(context,"dialog_button_positive"));
        }
    }
}
