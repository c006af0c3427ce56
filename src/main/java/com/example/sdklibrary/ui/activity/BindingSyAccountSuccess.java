/*
 * Shows the bind-success screen with the account name from the "name" intent extra and a logo
 * whose visibility depends on the SDK init info. Its one button gets a listener built with this
 * activity. Each time window focus changes, it captures the activity as a bitmap and saves it
 * through BitmapUtils.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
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

import app.listeners.SuccessCloseClickListener;

import java.io.IOException;

public class BindingSyAccountSuccess extends BaseActivity {
    public final BindingSyAccountSuccess context = this;
    public TextView mTvName;
    public ImageView mIvLogoImg;

    public String logoUrl;

    public String accountName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View registerView = mInflater.inflate(ResourceUtil.getLayoutId(context,
                "activity_account_binding_success"), null);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            int orientation = LeLanConfig.screen_orientation;
            if (orientation == 1002) { // HORIZONTAL screen
                Log.e("BindingSyAccountSuccess", "onCreate: \u6a2a\u5c4f");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == 1001) { // VERTICAL screen
                Log.e("BindingSyAccountSuccess", "onCreate: \u7ad6\u5c4f");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        //初始化控件
        setContentView(registerView);
        // If the extra is absent, accountName stays null and the name view is given null text.
        if (getIntent()!=null){
            accountName = getIntent().getStringExtra("name");
        }
        mTvName = findViewById(ResourceUtil.getId(context,"account_regester_name_text"));
        mIvLogoImg = findViewById(ResourceUtil.getId(context,"account_regester_imagelogo"));
        // Hidden first, so only an init result of true with a logo value of exactly "display"
        // makes it visible.
        mIvLogoImg.setVisibility(View.GONE);
        if (LeLanSDK.getInstance().getLeLanInitInfo().isResult()) {
            logoUrl = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
        } else {
            logoUrl = null;
        }
        // e.g. a false init result sets logoUrl to null, which TextUtils.isEmpty treats as empty,
        // so the server-error toast is shown and the logo stays hidden.
        if (!TextUtils.isEmpty(logoUrl)) {
            if ("display".equals(logoUrl)) {
                mIvLogoImg.setVisibility(View.VISIBLE);
            } else {
                mIvLogoImg.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_server_exection"));
        }
        mTvName.setText(accountName);
        Button mBtnLogin = findViewById(ResourceUtil.getId(
                context, "account_regester_login_btn"));
        mBtnLogin.setOnClickListener(new SuccessCloseClickListener(this));
    }


    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            Bitmap bitmap = BitmapUtils.activityShot(this);
            if (null != bitmap) {
                // The file name is built from the bitmap object's string form, not from a fixed
                // label.
                String fileName = "" + bitmap;
                BitmapUtils.saveToLocal(bitmap, fileName, this);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
