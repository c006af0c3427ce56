/*
 * Shows a prompt offering to bind the account now or later. onCreate inflates the tips layout,
 * applies the configured orientation the same way the other binding screens do, and gives each of
 * the two buttons a listener built with this activity.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.BindingListClickListener;
import app.listeners.TipsCloseClickListener;

public class BindingTipsActivity extends BaseActivity {
    public final BindingTipsActivity context = this;

    public RelativeLayout nextTimeLayout;
    public RelativeLayout bindingNowLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife " + "BindingAccountActivity onCreate");
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tipsView = mInflater.inflate(ResourceUtil.getLayoutId(context,
                "activity_binding_tips"), null);
        // Orientation is left unchanged on API 26 and whenever the config holds neither recognised
        // value.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            int orientation = LeLanConfig.screen_orientation;
            if (orientation == 1002) { // HORIZONTAL screen
                Log.e("BindingActivity", "onCreate: \u6a2a\u5c4f");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == 1001) { // VERTICAL screen
                Log.e("BindingActivity", "onCreate: \u7ad6\u5c4f");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(tipsView);

        nextTimeLayout = findViewById(ResourceUtil.getId(
                context, "btn_binding_next_time"));
        bindingNowLayout = findViewById(ResourceUtil.getId(
                context, "btn_binding_now"));
        // Both views must exist in the tips layout; findViewById returns null for a missing id,
        // and these calls would then throw a NullPointerException.
        nextTimeLayout.setOnClickListener(new TipsCloseClickListener(this));
        bindingNowLayout.setOnClickListener(new BindingListClickListener(this));
    }
}
