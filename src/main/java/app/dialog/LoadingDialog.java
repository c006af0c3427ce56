/*
 * Loading dialog using the caller's theme; its content view is inflated once in the constructor
 * and installed in onCreate.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.sdklibrary.utils.ResourceUtil;

public final class LoadingDialog extends Dialog {

    public final Context context;
    /**
     * Built in the constructor, so it exists before onCreate and is the same view object each time
     * the dialog is created.
     */
    public final View loadingView;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.loadingView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,
                "loading_progress_layout"
        ), null);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = (TextView) findViewById(ResourceUtil.getId(context, "text"));
        setContentView(loadingView);
    }
}
