/*
 * Shows a screen for entering a graphic verification code, with the code image, an input field, a
 * change link, a confirm button and a close button. onCreate inflates the layout, applies the
 * configured orientation, reads the "type" extra and wires the close, change and confirm
 * listeners. It then starts a LeLanAsyncTask that runs QueryPayOrderTask in the background with
 * the map {"func": type}. The result goes to app.sdk.async.NumberVerifyCallback, which wraps an
 * app.listeners.NumberVerifyCallback bound to this activity.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.NumberVerifyCallback;
import app.listeners.VerifyCodeCloseClickListener;
import app.listeners.VerifyCodeConfirmListener;
import app.listeners.VerifyCodeRequestListener;

import java.util.HashMap;
import java.util.Map;

import app.sdk.async.LeLanTasks;
import app.sdk.async.QueryPayOrderTask;

/**
 * 图形验证码输入页面
 */
public class VerifyCodeActivity extends BaseActivity {
    public static final int NONE = 0;
    /**
     * Alias for this, used as the Context for lookups.
     */
    public final VerifyCodeActivity self = this;

    // UI 控件
    public ImageView verifyCodeImage;  // 验证码图片
    public LinearLayout changeLayout;  // 换一张按钮
    public Button confirmButton;       // 确认按钮
    public EditText verifyCodeInput;   // 验证码输入框

    /**
     * 验证类型
     */
    public String type;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = ((LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(ResourceUtil.getLayoutId(self, "lelangf_activity_verify_code"), null);

        // ==================== 设置方向 ====================
        // 1002 横屏，1001 竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 1002 requests landscape and 1001 portrait. Nothing is set on API 26 or for any other
            // value.
            if (LeLanConfig.screen_orientation == 1002) {
                LeLanLog.e("onCreate: 横屏");
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                LeLanLog.e("onCreate: 竖屏");
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // The content view is attached only after the orientation request.
        setContentView(view);

        // 获取验证类型
        type = getIntent().getStringExtra("type");

        // 初始化UI
        TextView tvChange = findViewById(ResourceUtil.getId(self, "change_verify_code"));
        // Paint.setFlags replaces the whole flag set, so the text paint keeps only the underline
        // flag.
        tvChange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  // 添加下划线
        verifyCodeImage = findViewById(ResourceUtil.getId(self, "img_verify_code"));
        changeLayout = findViewById(ResourceUtil.getId(self, "change_ll"));
        RelativeLayout closeButton = findViewById(ResourceUtil.getId(self, "close_rl"));
        closeButton.setOnClickListener(new VerifyCodeCloseClickListener(this));
        // The change link is wired to VerifyCodeRequestListener, and confirm is wired below to
        // VerifyCodeConfirmListener.
        changeLayout.setOnClickListener(new VerifyCodeRequestListener(this));
        confirmButton = findViewById(ResourceUtil.getId(self, "confirm"));
        verifyCodeInput = findViewById(ResourceUtil.getId(self, "verify_code_input"));
        confirmButton.setOnClickListener(new VerifyCodeConfirmListener(this));
        // type may be null when the extra is absent. HashMap accepts null values, so "func" is
        // then mapped to null.
        Map<String, String> map = new HashMap<>();
        map.put("func", type);
        // Built from the listeners package and passed to the same-named class in app.sdk.async,
        // which is why that one is written with its full name.
        NumberVerifyCallback callback = new NumberVerifyCallback(this);
        int state = LeLanTasks.DEFAULT_TYPE;
        // The task starts only after every view and listener above has been set.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new QueryPayOrderTask(map))
                .setPostExecute(new app.sdk.async.NumberVerifyCallback(callback))
                .start();
    }
}
