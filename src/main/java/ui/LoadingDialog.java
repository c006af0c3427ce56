/*
 * Shows the dialog_pay_loading layout in a transparent-styled dialog that a tap outside cannot
 * dismiss. The style and layout ids are looked up by name through ResourceUtil, and the
 * constructor builds the view.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 加载弹窗
 */
public final class LoadingDialog extends Dialog {
    public final Context context;
    public View loadingView;

    public LoadingDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "transparent_dialog"));
        this.context = context;
        initView(context);
    }

    public final void initView(Context context) {
        loadingView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "dialog_pay_loading"), null);
        setCanceledOnTouchOutside(false);
        setContentView(loadingView);
    }
}
