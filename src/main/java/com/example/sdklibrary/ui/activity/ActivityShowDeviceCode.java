/*
 * Shows a stored device code and lets the user copy it. onCreate applies the LeLanConfig
 * orientation, binds the close and back controls to listeners and fills the text view from the
 * "phoneimei" shared preference. It gives the copy button a DeviceCodeSubmitClick that receives
 * the activity. copyToClipboard is the static helper that puts text on the clipboard and confirms
 * with a toast.
 */
package com.example.sdklibrary.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.CloseDeviceCodeListener;
import app.listeners.DeviceCodeSubmitClick;
import app.listeners.OpenUserCenterListener;

public class ActivityShowDeviceCode extends BaseActivity {
    public final ActivityShowDeviceCode activity = this;
    public TextView deviceCodeText;
    public RelativeLayout closeLayout,backLayout;
    public ClipboardManager clipboardManager = null;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife ActivityShowDeviceCode onCreate");
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(ResourceUtil.getLayoutId(activity, "activity_show_device_code"), null);
        // API level 26 requests no orientation; on other levels 1002 selects landscape, 1001
        // portrait, and other values change nothing.
        if ((Build.VERSION.SDK_INT == 26)){
        }else {
            if (LeLanConfig.screen_orientation == 1002){
                Log.e(ActivityShowDeviceCode.class.getSimpleName(), "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if (LeLanConfig.screen_orientation == 1001){
                Log.e(ActivityShowDeviceCode.class.getSimpleName(), "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        closeLayout = findViewById(ResourceUtil.getId(activity,"gray_close_rl"));
        backLayout = findViewById(ResourceUtil.getId(activity,"smsphone_goback"));
        deviceCodeText = findViewById(ResourceUtil.getId(activity,"show_device_code"));
        closeLayout.setOnClickListener(new CloseDeviceCodeListener(this));
        backLayout.setOnClickListener(new OpenUserCenterListener(this));

        // 获取保存的手机IMEI号码
        String value = (String) SharedPreferencesUtils.getParam(activity, "phoneimei", null);
        // The preference is read with a null default, so if nothing was saved under phoneimei the
        // text view is given null.
        deviceCodeText.setText(value);

        Button copyButton = findViewById(ResourceUtil.getId(activity,"copy"));
        copyButton.setOnClickListener(new DeviceCodeSubmitClick(this));
    }

    /**
     * 复制单个文本内容
     */
    public static void copyToClipboard(ActivityShowDeviceCode codeActivity, String text) {
        // The ClipboardManager is fetched on the first copy and cached in the activity's field, so
        // later copies on the same instance reuse it.
        if (codeActivity.clipboardManager == null) {
            codeActivity.clipboardManager = (ClipboardManager) codeActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        //创建一个新的文本clip对象
        ClipData newClip = ClipData.newPlainText("simple text", text);
        //把clip对象放在剪贴板中
        codeActivity.clipboardManager.setPrimaryClip(newClip);
        // The confirmation toast appears only after the clip is set and uses the localized text
        // stored under syhw_copy_imei_code_success.
        ToastUtil.showInfo(codeActivity, LanguageUtils.lanuage(codeActivity.activity,"syhw_copy_imei_code_success"));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
