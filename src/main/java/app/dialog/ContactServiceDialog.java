/*
 * Shows a dialog with a customer service contact value read from the SDK init info. onCreate sets
 * a transparent, untitled window, inflates the contact_service layout and calls initView. initView
 * reads the value only when the init result flag is true. When the flag is false, or the value is
 * null or empty, it shows a network error toast and leaves the content text as the layout defines
 * it. The confirm layout always gets a dismiss handler.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.InputAccountActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;

public final class ContactServiceDialog extends Dialog {
    public final Context context;

    //  内容文本
    public TextView contentText;
    //    确认取消布局
    public RelativeLayout confirmLayout;
    //    客服qq内容文本
    public String qqNumber;

    /**
     * Only an InputAccountActivity can open it.
     */
    public ContactServiceDialog(InputAccountActivity context) {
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
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "contact_service"), null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        contentText = findViewById(ResourceUtil.getId(context, "confirm_content_text"));
        confirmLayout = findViewById(ResourceUtil.getId(context, "confirmrl"));
        boolean netResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (netResult) {
            qqNumber = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanKfQQNumber();
        } else {
            // Null sends the failed-init case into the same empty check below, so one toast branch
            // covers both failures.
            qqNumber = null;
        }
        if (!TextUtils.isEmpty(qqNumber)) {
            contentText.setText(qqNumber);
        } else {
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_net_error"));
        }
        confirmLayout.setOnClickListener(new ContactDismissListener(this));
    }
}
