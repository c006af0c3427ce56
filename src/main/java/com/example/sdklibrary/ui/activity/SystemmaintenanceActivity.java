/*
 * Shows a maintenance notice taken from the SDK init info and keeps the user on this screen. It
 * applies the same orientation rule as the other screens, filling vindicate_time with the
 * maintenance brief. It also swallows the back key and shows a toast instead.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

public class SystemmaintenanceActivity extends BaseActivity{
    public final SystemmaintenanceActivity self=this;

    public TextView vindicateTimeView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(self, "activity_systemmaintenance"), null);
        // Skips the orientation request on API 26 exactly; elsewhere 1002 gives landscape and 1001
        // gives portrait.
        if (Build.VERSION.SDK_INT==Build.VERSION_CODES.O){

        }else{
            if (LeLanConfig.screen_orientation ==1002){
                Log.e("SystemmaintenanceActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if (LeLanConfig.screen_orientation ==1001){
                Log.e("SystemmaintenanceActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);

        vindicateTimeView = findViewById(ResourceUtil.getId(self, "vindicate_time"));
        LeLanLog.e("initview +  vindicatetime >>>.   "+vindicateTimeView);
        // Expects the SDK init info to be loaded before this screen opens, since the brief is read
        // from it without a null check.
        String leLanMainTainBrief = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanMainTainBrief();
        vindicateTimeView.setText(leLanMainTainBrief);

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is never called and false is returned, so the default back
        // handling does not run and the screen stays open; every other key goes to super.
        if(keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键
            ToastUtil.showInfo(self, LanguageUtils.lanuage(self, "syhw_system_maintraining"));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }



}
