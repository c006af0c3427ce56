/*
 * Shows the signed-in user's profile. onCreate inflates the layout and applies the configured
 * orientation. It then fills in the nickname, login-method icon, account id and account name from
 * LeLanSDK's login data. Finally it wires the close, copy, switch-login and binding controls to
 * listeners, each of which gets this activity.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ShowUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.CopyIdClickListener;
import app.listeners.CopyNameClickListener;
import app.listeners.PersonalCloseListener;
import app.listeners.PersonalSwitchClickListener;
import app.listeners.PersonalToBindingListClickListener;

/*
 * 个人中心页面
 * */
public class PersonalActivity extends BaseActivity {
    public final PersonalActivity activity = this;

    public ImageView closeButton;
    public ImageView loginMethodImg;
    public TextView accountNameView;
    public TextView accountIdView;
    public TextView showNameView;
    public RelativeLayout accountIdCopyLayout;
    public RelativeLayout accountNameCopyLayout;
    public Button loginButton;
    public Button bindButton;

    /**
     * These defaults are replaced only by non-empty login values. The text views are set only in
     * that case, so an empty value leaves the layout's own text showing while the field keeps its
     * default.
     */
    public String accountId = "5456413131";
    public String accountName = "good";
    /**
     * "1" is what ShowUtils.showImgId receives when the login data has no user type.
     */
    public String loginType = "1";
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife PersonalActivity onCreate");
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(activity, "activity_personal_center"), null);
        // Orientation is set as in the other SDK screens: 1002 asks for landscape and 1001 for
        // portrait, but only on devices not running API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002){
                Log.e("PersonalActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001){
                Log.e("PersonalActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);

        closeButton = findViewById(ResourceUtil.getId(activity, "img_close"));
        loginMethodImg = findViewById(ResourceUtil.getId(activity, "login_method_img"));
        accountNameView = findViewById(ResourceUtil.getId(activity, "account_name_tv"));
        accountIdView = findViewById(ResourceUtil.getId(activity, "account_id_tv"));
        showNameView = findViewById(ResourceUtil.getId(activity, "show_name"));

        accountNameCopyLayout = findViewById(ResourceUtil.getId(activity, "account_name_copy"));
        accountIdCopyLayout = findViewById(ResourceUtil.getId(activity, "account_id_copy"));
        //登录按钮
        loginButton=(Button) findViewById(ResourceUtil.getId(activity, "login_btn"));
        bindButton=(Button) findViewById(ResourceUtil.getId(activity, "bind_btn"));

        //用户昵称
        if (!TextUtils.isEmpty(LeLanSDK.getInstance().getLoginData().getData().getShowName())) {
            showNameView.setText(LeLanSDK.getInstance().getLoginData().getData().getShowName());
        }
        // The test is on getUser_type, but the value stored is getShowLoginType, turned into a
        // String by the "" + concatenation. When the user type is empty, loginType stays "1".
        if (!TextUtils.isEmpty(LeLanSDK.getInstance().getLoginData().getData().getUser_type())){
            loginType=""+LeLanSDK.getInstance().getLoginData().getData().getShowLoginType();
        }
        //处理logo
        loginMethodImg.setImageResource(ShowUtils.getInstance().showImgId(this,loginType));
        //用户ID
        if (!TextUtils.isEmpty(LeLanSDK.getInstance().getLoginData().getData().getAccount_id())) {
            accountId = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
            accountIdView.setText(accountId);
        }

        //用户名
        if (!TextUtils.isEmpty(LeLanSDK.getInstance().getLoginData().getData().getName())) {
            accountName = LeLanSDK.getInstance().getLoginData().getData().getName();
            accountNameView.setText(accountName);
        }


        // Each listener gets this activity, so it can reach the public views and the accountId and
        // accountName fields above.
        closeButton.setOnClickListener(new PersonalCloseListener(this));//关闭
        accountIdCopyLayout.setOnClickListener(new CopyIdClickListener(this));//复制用户id
        accountNameCopyLayout.setOnClickListener(new CopyNameClickListener(this));//复制用户名
        loginButton.setOnClickListener(new PersonalSwitchClickListener(this));
        bindButton.setOnClickListener(new PersonalToBindingListClickListener(this));

    }


}
