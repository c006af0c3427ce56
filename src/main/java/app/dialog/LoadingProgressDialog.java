/*
 * Builds a themed retry or confirm dialog whose texts and visible parts depend on an integer type.
 * TryRequestHolder creates the dialog, inflates dialog_try_request and looks up its two buttons,
 * the content text and the request hint. TryRequestClickListener and TryRequestConfirmListener
 * read the holder's type and its optional positive and negative listeners at click time, so those
 * listeners can be set after construction. The holder's constructor neither sets the view as the
 * dialog's content nor attaches click handlers.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

public final class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Activity context, int theme) {
        super(context, theme);
    }

    public static final class TryRequestHolder {
        public final Context context;

        /**
         * Selects the variant: 1, 2 and 3 each set texts and visibility; any other value leaves
         * the layout as inflated.
         */
        public final int type;

        public final LoadingProgressDialog dialog;

        public final View view;

        public final TextView negativeButton;

        public final TextView positiveButton;

        /**
         * Optional; TryRequestClickListener calls it for types 1 and 3 when it is non-null.
         */
        public View.OnClickListener positiveListener;

        /**
         * Optional; TryRequestConfirmListener calls it only for type 1.
         */
        public View.OnClickListener negativeListener;

        public TryRequestHolder(Activity activity, int type) {
            this.context = activity;
            this.dialog = new LoadingProgressDialog(activity,
                    ResourceUtil.getStyleId(activity,"LeLanGf_loading_progress_dialog"));
            this.view = LayoutInflater.from(activity).inflate(ResourceUtil
                    .getLayoutId(activity,"dialog_try_request"), null);

            this.negativeButton = this.view.findViewById(ResourceUtil
                    .getId(activity,"dialog_button_negative"));
            this.positiveButton = this.view.findViewById(ResourceUtil
                    .getId(activity,"dialog_button_positive"));

            TextView contentText = this.view.findViewById(ResourceUtil
                    .getId(activity,"tv_content"));
            LinearLayout requestHint = this.view.findViewById(ResourceUtil
                    .getId(activity,"request_hint"));
            this.type = type;
            // Type 1 hides the content text and shows the request hint, with exit-game and
            // try-request labels; types 2 and 3 do the reverse, share exit and continue labels,
            // and differ only in the content string.
            if (type == 1) {
                contentText.setVisibility(View.GONE);
                requestHint.setVisibility(View.VISIBLE);
                negativeButton.setText(LanguageUtils.lanuage(activity,"syhw_exit_game"));
                positiveButton.setText(LanguageUtils.lanuage(activity,"syhw_try_request"));
                contentText.setText(LanguageUtils.lanuage(activity,"syhw_nobinding_hint"));
            } else if (type == 2) {
                contentText.setVisibility(View.VISIBLE);
                requestHint.setVisibility(View.GONE);
                negativeButton.setText(LanguageUtils.lanuage(activity,"syhw_exit"));
                positiveButton.setText(LanguageUtils.lanuage(activity,"syhw_continue"));
                contentText.setText(LanguageUtils.lanuage(activity,"syhw_visitor_hint"));
            } else if (type == 3) {
                contentText.setVisibility(View.VISIBLE);
                requestHint.setVisibility(View.GONE);
                negativeButton.setText(LanguageUtils.lanuage(activity,"syhw_exit"));
                positiveButton.setText(LanguageUtils.lanuage(activity,"syhw_continue"));
                contentText.setText(LanguageUtils.lanuage(activity,"syhw_nobinding_hint"));
            }
        }

    }
}
