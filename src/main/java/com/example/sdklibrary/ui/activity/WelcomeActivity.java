/*
 * Shows a welcome screen after login, with the user's name and an account image taken from the
 * launching intent. onCreate builds the content view from a layout looked up by name and may lock
 * the orientation from LeLanConfig first. It then fills the two views and starts a
 * WelcomeFinishRunnable, given this activity, on a new thread.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ShowUtils;

import app.listeners.WelcomeFinishRunnable;

public class WelcomeActivity extends BaseActivity {

    public final WelcomeActivity self = this;
    /**
     * Two seconds, in milliseconds.
     */
    public final int splashDelayMillis = 2000;

    public String userName, userType;
    public ImageView accountImage;
    public TextView userNameView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layoutView = layoutInflater.inflate(ResourceUtil.getLayoutId(self, "activity_welcome"), null);
        // Orientation is requested only when the device is not on Android 8.0 (API 26). There the
        // default orientation stays. Any other configured value also leaves the orientation
        // unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 1002 = landscape, 1001 = portrait
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("WelcomeActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("WelcomeActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The orientation request comes before setContentView, so the layout is attached under the
        // requested orientation.
        setContentView(layoutView);

        userName = getIntent().getStringExtra("login_user_name");
        // The launching intent must supply login_user_type: equals is called on it directly, so a
        // missing extra throws a NullPointerException.
        userType = getIntent().getStringExtra("login_user_type");

        userNameView = findViewById(ResourceUtil.getId(this, "login_user_name"));
        accountImage = findViewById(ResourceUtil.getId(this, "account_image"));
        userNameView.setText(userName);
        if (userType.equals("0")) {
            ResourceUtil.getDrawableId(this, "default_user_image");
        }
        // ShowUtils maps the user type string to a drawable id for the account image.
        int drawableResId = ShowUtils.getInstance().showImgId(this, userType);
        accountImage.setImageResource(drawableResId);

        new Thread(new WelcomeFinishRunnable(self)).start();
    }
}
