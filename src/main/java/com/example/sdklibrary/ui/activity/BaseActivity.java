/*
 * Base activity for the SDK screens. It passes the base context through MultiLanguageUtil, and in
 * onCreate it registers the instance with ActivityUtil, hooks the touch listener and makes the
 * window fullscreen before any subclass sets its content. Lifecycle callbacks keep activityActive
 * true only between onResume and onPause, and onDestroy unregisters the instance. finish and both
 * startActivity overloads turn off the transition animation.
 */
package com.example.sdklibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.sdklibrary.listener.TouchListener;
import com.example.sdklibrary.utils.ActivityUtil;
import com.example.sdklibrary.utils.MultiLanguageUtil;
import com.example.sdklibrary.utils.edittextutil.EditttextUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * 类名称: 全局activity基类
 * 包名:com.example.sdklibrary.ui.activity
 */
public class BaseActivity extends Activity implements TouchListener {
    /**
     * Starts false, is set true in onResume and reset in onPause.
     */
    public boolean activityActive = false;
    /**
     * Raised in onCreate and lowered in onDestroy; as an instance field it counts only for this
     * activity object.
     */
    public int activityCount = 0;

    @Override
    public final void attachBaseContext(Context context) {
        LeLanLog.d("LeLanSDK BaseActivity", "BA attachBaseContext");
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(context));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityCount++;
        EditttextUtil.setTouchListener(this, this);
        ActivityUtil.getInstance().addActivity(this);
        //以下行为实现背景与SDK底栏的状态栏/导航栏的沉浸式效果
        int sdkInt = Build.VERSION.SDK_INT;
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Hides the status and navigation bars; sticky immersive mode lets a swipe show them
        // briefly, then hides them again without clearing these flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (sdkInt >= Build.VERSION_CODES.O) {
            // requestWindowFeature must run before content is set, which holds because subclasses
            // call setContentView only after super.onCreate returns.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (sdkInt >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(lp);
            int uiFlags = window.getDecorView().getSystemUiVisibility();
            // OR-ing keeps the hide flags set above and adds LAYOUT_FULLSCREEN, so content is
            // drawn under the status bar area.
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(uiFlags);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Touches outside a dialog-styled window do not close the activity.
        this.setFinishOnTouchOutside(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        activityActive = true;
        Log.e("LeLanSDK BaseActivity", "ActivityLife onResume activityActive=" + activityActive + "num=" + activityCount);
    }

    @Override
    public void onPause() {
        super.onPause();
        activityActive = false;
        Log.e("LeLanSDK BaseActivity", "ActivityLife onPause activityActive=" + activityActive + "num=" + activityCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityCount--;
        ActivityUtil.getInstance().removeActivity(this);
    }

    /**
     * 退出动画
     */
    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the exit animation; the final startActivity overrides do the same
        // on entry for every launch from a subclass.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void startActivity(Intent intent, Bundle bundle) {
        super.startActivity(intent, bundle);
        overridePendingTransition(0, 0);
    }

    @Override
    public final void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void gettouchlistenersuccess(Boolean isSucc) {

    }

}
