/*
 * An activity shown after registration that displays the new account's name and password from
 * intent extras. It shows a logo image only when SDK init succeeded and reported the logo setting
 * "display". Its button hands control to RegisterSuccessCloseClick. Whenever window focus changes,
 * it captures the activity as a Bitmap and saves it through BitmapUtils.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.bitmaputil.BitmapUtils;

import app.listeners.RegisterSuccessCloseClick;

import java.io.IOException;

/**
 * function:注册成功之后自动登录界面
 */
public class AccountRegesterSuccess extends BaseActivity {

    public final AccountRegesterSuccess activity = this;
    public TextView nameText, passwordText;
    public String lelanLogo, name, password;
    public Boolean isReal;
    public ImageView logoImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = ResourceUtil.getLayoutId(activity, "activity_account_regester_success");
        View view = inflate.inflate(layoutId, null);
        // Same orientation rule as the other SDK activities: skipped on API 26, 1002 forces
        // landscape, 1001 portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            //判断需要横竖屏
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("AccountRegesterSuccess", "onCreate: 横屏");
                AccountRegesterSuccess.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("AccountRegesterSuccess", "onCreate: 竖屏");
                AccountRegesterSuccess.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        setContentView(view);
        //接受传递参数
        Intent intent = getIntent();
        if (intent != null) {
            // is_real defaults to false when the extra is missing; name and password stay null if
            // absent, and setText then shows empty fields.
            isReal = intent.getBooleanExtra("is_real", false);//效验是否是实名制
            name = getIntent().getStringExtra("name");
            password = getIntent().getStringExtra("password");
            String phone_number = getIntent().getStringExtra("phone_number");
            Log.e("AccountRegesterSuccess", "initview: " + isReal);
        }
        nameText = findViewById(ResourceUtil.getId(activity, "account_regester_name_text"));
        passwordText = findViewById(ResourceUtil.getId(activity, "account_regester_psw_text"));
        logoImage = findViewById(ResourceUtil.getId(activity, "account_regester_imagelogo"));
        // The logo starts hidden and is only made visible by the "display" check below.
        logoImage.setVisibility(View.GONE);

        // When init did not succeed, lelanLogo is forced to null, which leads to the server-error
        // toast below instead of a logo decision.
        if (LeLanSDK.getInstance().getLeLanInitInfo().isResult()) {
            String lelanAuthName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
            lelanLogo = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            String cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        } else {
            lelanLogo = null;
        }

        // Three outcomes: "display" shows the logo, any other non-empty value hides it, and null
        // or empty shows the localized server exception toast.
        if (!TextUtils.isEmpty(lelanLogo)) {
            if ("display".equals(lelanLogo)) {
                logoImage.setVisibility(View.VISIBLE);
            } else {
                logoImage.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_server_exection"));
        }
        //赋值
        nameText.setText(name);
        passwordText.setText(password);
        int buttonId = ResourceUtil.getId(activity, "account_regester_login_btn");
        final Button button = findViewById(buttonId);
        //关闭界面，实现登陆操作
        button.setOnClickListener(new RegisterSuccessCloseClick(this));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This callback fires when focus is gained and when it is lost, so a screenshot may be
        // captured and saved more than once.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.activityShot(this);
            if (bitmap != null) {
                // The file name is the bitmap's string form, so each saved capture gets the name
                // of that object's toString.
                BitmapUtils.saveToLocal(bitmap, "" + bitmap, this);
            }
        } catch (IOException e) {
            // A save failure is only printed; the activity carries on unchanged.
            e.printStackTrace();
        }
    }
}
