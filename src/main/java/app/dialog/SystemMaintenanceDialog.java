/*
 * Shows a system maintenance notice and lets the user retry SDK initialization. onCreate prepares
 * a transparent, untitled window, inflates activity_systemmaintenance and calls initView. initView
 * shows the maintenance brief from the SDK init info when its result flag is true, or a localized
 * network error otherwise. The close layout gets a SystemUpgradeClickListener, which uses the
 * stored context and listener to start init again.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

public class SystemMaintenanceDialog extends Dialog{
    public final Context context;
    /**
     * Not used by the dialog itself; SystemUpgradeClickListener passes it back to initData.
     */
    public final ILeLanSDKListener listener;
    //    关闭按钮布局对象
    public RelativeLayout closeLayout;
    //    系统维护介绍文本
    public TextView timeText;
    /**
     * Stays null when the init result flag is false.
     */
    public String maintenanceBrief;


    public SystemMaintenanceDialog(Context context, ILeLanSDKListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content is set, which setContentView below does.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 设置无标题栏flag
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_systemmaintenance"), null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        timeText = findViewById(ResourceUtil.getId(context, "vindicate_time"));
        closeLayout = findViewById(ResourceUtil.getId(context, "system_closerl"));
        boolean netResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (netResult) {
            maintenanceBrief = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanMainTainBrief();
            Log.e("SystemmaintenancDialog", "initview: " + maintenanceBrief);
            timeText.setText(maintenanceBrief);
        } else {
            timeText.setText(LanguageUtils.lanuage(context, "syhw_net_error"));
        }
        closeLayout.setOnClickListener( new SystemUpgradeClickListener(this));
    }
}
