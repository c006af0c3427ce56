/*
 * Shows a consent screen for the user terms and the privacy policy, with a checkbox image for
 * each, links that open each document, and agree and cancel buttons. onCreate inflates the layout
 * and applies the configured orientation. If the "isAuto" extra is true, it also hands off to
 * AccountAuto. It then wires every control to this activity's onClick. onClick finds the control
 * that was tapped by comparing its id with ids looked up by name through ResourceUtil. Agreeing
 * works only when both flags are true: it stores "agree_terms" as "yes" and moves on to
 * AccountLogin. finish is overridden so that each close plays the fade transition.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * 用户协议确认页面
 */
public class UserTermsActivity extends BaseActivity implements android.view.View.OnClickListener {
    /**
     * Alias for this, used wherever a Context or a click listener is needed.
     */
    public final UserTermsActivity self = this;

    /**
     * 协议和隐私政策选中状态，默认选中
     */
    public boolean userState = true;      // 用户协议是否同意
    /**
     * Both flags start true, so the agree button works without any checkbox being touched. Only
     * taps on the two checkbox images change them.
     */
    public boolean privacyState = true;   // 隐私政策是否同意

    // UI 控件
    public View userLayout;        // 用户协议点击区域
    public View privacyLayout;     // 隐私政策点击区域
    public TextView agreeButton;   // 同意按钮
    public TextView cancelButton;  // 取消按钮
    public ImageView userCheckImg; // 用户协议复选框
    public ImageView privacyCheckImg; // 隐私政策复选框

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife UserTermsActivity onCreate");

        // 键盘弹出时平移布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // ==================== 设置方向 ====================
        View view = ((LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(ResourceUtil.getLayoutId(self, "activity_user_terms"), null);

        // 1002 横屏，1001 竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // The orientation is set only when the device is not on API 26. Any value other than
            // 1001 or 1002 also leaves the orientation request unchanged.
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("UserTermsActivity", "onCreate: 横屏");
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("UserTermsActivity", "onCreate: 竖屏");
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // The orientation request comes before setContentView, so the view is attached under the
        // chosen orientation.
        setContentView(view);

        // 检查是否需要自动登录
        boolean autoLogin = getIntent().getBooleanExtra("isAuto", false);
        // finish() does not return from onCreate. The lookups and listener setup below still run
        // for this instance after the hand-off to AccountAuto.
        if (autoLogin) {
            StartActivityUtil.activityJumpNotFinish(self, AccountAuto.class);
            finish();
        }

        // 初始化控件
        userLayout = findViewById(ResourceUtil.getId(self, "user_terms_content"));
        privacyLayout = findViewById(ResourceUtil.getId(self, "user_privacy_content"));
        agreeButton = findViewById(ResourceUtil.getId(self, "bt_agree_terms"));
        cancelButton = findViewById(ResourceUtil.getId(self, "bt_disagree_terms"));
        privacyCheckImg = findViewById(ResourceUtil.getId(self, "img_check_privacy"));
        userCheckImg = findViewById(ResourceUtil.getId(self, "img_check_user"));

        // 设置点击监听
        userLayout.setOnClickListener(self);
        privacyLayout.setOnClickListener(self);
        agreeButton.setOnClickListener(self);
        cancelButton.setOnClickListener(self);
        userCheckImg.setOnClickListener(self);
        privacyCheckImg.setOnClickListener(self);
    }

    @Override
    public void onClick(View v) {
        // Each branch looks up its id by name again, in order, until one matches. A tap on the
        // privacy checkbox, for example, costs six lookups.
        if (v.getId() == ResourceUtil.getId(self, "user_terms_content")) {
            // 点击查看用户协议
            StartActivityUtil.activityJumpNotFinish(self, UseragreementActivity.class);

        } else if (v.getId() == ResourceUtil.getId(self, "user_privacy_content")) {
            // 点击查看隐私政策
            Intent intent = new Intent(self, UseragreementActivity.class);
            // Any non-empty "type" makes UseragreementActivity load the privacy policy. The
            // user-terms link above passes no "type", so that page falls into its user-agreement
            // branch.
            intent.putExtra("type", "kr");
            intent.putExtra("content", "user");
            startActivity(intent);

        } else if (v.getId() == ResourceUtil.getId(self, "bt_agree_terms")) {
            // 点击同意按钮
            if (userState && privacyState) {
                // Consent is stored only when both flags are true. The activity then jumps to
                // login and closes itself.
                SharedPreferencesUtils.setParam(self, "agree_terms", "yes");
                StartActivityUtil.activityJumpAndFinish(self, AccountLogin.class);
            } else {
                ToastUtil.showInfo(self, getString(ResourceUtil.getStringId(self, "syhw_please_agree_protocol")) + "");
            }

        } else if (v.getId() == ResourceUtil.getId(self, "bt_disagree_terms")) {
            // 点击取消按钮，重新打开本页
            LeLanLog.d("xxxxxxxxxxxxxx");
            // Cancel starts a fresh copy of this page with no "isAuto" extra, so auto-login is not
            // triggered again and both flags start true again.
            self.startActivity(new Intent(self, UserTermsActivity.class));
            overridePendingTransition(ResourceUtil.getAnimId(self, "fade_in_1000"), ResourceUtil.getAnimId(self, "fade_out_1000"));
            this.finish();

        } else if (v.getId() == ResourceUtil.getId(self, "img_check_user")) {
            // 点击用户协议复选框
            if (userState) {
                // Each toggle changes the flag and the drawable together, so the image always
                // matches the flag.
                userState = false;
                userCheckImg.setImageResource(ResourceUtil.getDrawableId(self, "accept_useragreement_false"));
            } else {
                userState = true;
                userCheckImg.setImageResource(ResourceUtil.getDrawableId(self, "accept_useragreement_true"));
            }

        } else if (v.getId() == ResourceUtil.getId(self, "img_check_privacy")) {
            // 点击隐私政策复选框
            if (privacyState) {
                privacyState = false;
                privacyCheckImg.setImageResource(ResourceUtil.getDrawableId(self, "accept_useragreement_false"));
            } else {
                privacyState = true;
                privacyCheckImg.setImageResource(ResourceUtil.getDrawableId(self, "accept_useragreement_true"));
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void finish() {
        // Every finish, including the one in onCreate and the one from cancel, sets the fade
        // animations after super.finish().
        super.finish();
        // 淡出动画
        overridePendingTransition(
                ResourceUtil.getAnimId(self, "fade_in_1000"),
                ResourceUtil.getAnimId(self, "fade_out_1000")
        );
    }
}
