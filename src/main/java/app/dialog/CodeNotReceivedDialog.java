/*
 * Shows a dialog about a verification code that did not arrive. onCreate makes the window
 * transparent and untitled, inflates the layout found by resource name, sets it as content and
 * calls initView. initView takes the text from the SDK init info when its result flag is true, and
 * otherwise shows a localized network error string. The confirm layout gets a
 * CodeDialogDismissListener that closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.PhoneBinding;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

public final class CodeNotReceivedDialog extends Dialog {
    public final Context context;

    // 内容文本
    public TextView messageView;
    // 确认按钮布局对象
    public RelativeLayout confirmLayout;
    // 未收到验证码介绍内容文本
    public String message;

    /**
     * Only a PhoneBinding can open it; it is kept as the context for resource, service and string
     * lookups.
     */
    public CodeNotReceivedDialog(PhoneBinding context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 设置无标题栏flag
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(context,
                "codenotreceived_dialog"), null);
        setContentView(view);
        initView(view);
    }

    /**
     * Must run after setContentView, because findViewById searches the content view set there.
     */
    private void initView(View view) {
        messageView = findViewById(ResourceUtil.getId(context, "codenotreceived_text"));
        confirmLayout = findViewById(ResourceUtil.getId(context, "codenotreceived_confirm_rl"));
        boolean netResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        // The false branch covers a failed init, so the message is never taken from init info that
        // lacks a result.
        if (netResult) {
            message = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNoCodeBrief();
        } else {
            message = LanguageUtils.lanuage(context, "syhw_net_error");
        }
        messageView.setText(message);
        confirmLayout.setOnClickListener(new CodeDialogDismissListener(this));

    }
}
