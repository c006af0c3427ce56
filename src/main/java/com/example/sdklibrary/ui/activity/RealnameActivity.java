/*
 * Real-name verification screen: onCreate inflates the dialog layout, applies the configured
 * orientation, reads the "openmode" extra and the auth modes from the SDK init info, and loads the
 * saved account token. Focus, clear and submit listeners receive this activity and use its public
 * fields. authenticationCallback handles the server reply: on success it marks the user as
 * verified and closes the page, sometimes opening the announcement page first. onKeyDown decides,
 * from the real-name, login and pay modes, whether the back key may close the page.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.AuthenticationInfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AuthenticationListener;
import com.example.sdklibrary.utils.GetSelectphoneUtil;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.RealnameFocusListener;
import app.listeners.RealnameNameFocusListener;
import app.listeners.RealnameClearClickListener;
import app.listeners.RealnameClearAltClickListener;
import app.listeners.RealnameNextClickListener;
import app.listeners.RealnameSubmitListener;

import java.io.File;

/**
 * @Description: 实名认证
 */
public class RealnameActivity extends BaseActivity{
    public RelativeLayout closeLayout;
    public Button confirmButton;
    public EditText nameEdit;
    public EditText idNumberEdit;
    public ImageView nameDeleteImage;
    public ImageView idDeleteImage;
    /**
     * Self-reference so the anonymous authenticationCallback can use this activity as a Context.
     */
    public final RealnameActivity context = this;
    /**
     * Login-time enforcement level ("hard", "medium", "gentle") consulted by onKeyDown when
     * openMode is "login".
     */
    public String authNameMode;
    public String idNumber;
    public String realName;
    public String token;
    /**
     * Pay-time enforcement level, consulted by onKeyDown when openMode is "pay".
     */
    public String payMode;
    public String realNameMode;
    /**
     * Set from the "openmode" extra; it stays null when the extra is absent, and then back presses
     * under "hidden" do nothing.
     */
    public String openMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(ResourceUtil.getLayoutId(context,"realnamedialog"), null);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            int screenA = LeLanConfig.screen_orientation;
            if (screenA == 1002) {
                LeLanLog.e("RealnameActivity", "onCreate: 横屏" );
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (screenA == 1001) {
                LeLanLog.e("RealnameActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        Intent intent = getIntent();
        // Only a non-null extra overwrites the field.
        if (getIntent().getStringExtra("openmode") !=null){
            openMode =getIntent().getStringExtra("openmode");
        }
        //findid
        nameEdit = findViewById(ResourceUtil.getId(context,"realname_ed"));
        idNumberEdit = findViewById(ResourceUtil.getId(context,"identitynumber_ed"));
        confirmButton = findViewById(ResourceUtil.getId(context,"affirm"));
        nameDeleteImage = findViewById(ResourceUtil.getId(context,"realname_namedelete"));
        idDeleteImage = findViewById(ResourceUtil.getId(context,"realname_identitynumberdelete"));
        closeLayout = findViewById(ResourceUtil.getId(context,"realname_close_rl"));

        //SDK初始化后的数据
        Boolean isResult = Boolean.valueOf(LeLanSDK.getInstance().getLeLanInitInfo().isResult());
        // If SDK init failed, all three modes become null, so onKeyDown takes its empty-config
        // branch and never finishes on back.
        if (isResult) {
            authNameMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
            realNameMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            payMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthPay();
        } else {
            authNameMode = null;
            realNameMode = null;
            payMode = null;
        }
        //输入框获取的焦点监听
        nameEdit.setOnFocusChangeListener(new RealnameFocusListener(this));
        idNumberEdit.setOnFocusChangeListener(new RealnameNameFocusListener(this));
        //输入框X
        nameDeleteImage.setOnClickListener(new RealnameClearClickListener(this));
        idDeleteImage.setOnClickListener(new RealnameClearAltClickListener(this));
        //获取token
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hwjohn.data");
        // The token comes from the saved "selectphone" account when one exists; otherwise it is
        // read from the hwjohn.data file in external storage.
        if (GetSelectphoneUtil.GetSelectPhone(context, "selectphone") != null) {
            token = GetSelectphoneUtil.GetSelectPhone(context, "selectphone").getToken();
        }else{
            token =GetSelectphoneUtil.getSelectBySd(file).getToken();
        }

        closeLayout.setOnClickListener(new RealnameNextClickListener(this));

        // RealnameSubmitListener sends the entered name and id number; the reply arrives in
        // authenticationCallback.
        confirmButton.setOnClickListener(new RealnameSubmitListener(this));

    }

    /**
     * On code 0 it sets LeLanConfig.is_real and closes this page. If the notice mode is "display"
     * and SharedPreferencesUtils.isNoticeDay allows it, AnnouncementActivity opens first. A
     * non-zero code shows the server's message and leaves the page open.
     */
    public final AuthenticationListener authenticationCallback = new AuthenticationListener() {
        @Override
        public void getauthenticationsuccess(AuthenticationInfo backinfo) {
            int code = backinfo.getCode();
            String message = backinfo.getMessage();
            if (code == 0) {
                ToastUtil.showInfo(context,LanguageUtils.lanuage(context, "syhw_realname_success"));
                LeLanConfig.is_real = true;
                //SDK设置公告是否每日显示
                String leLanNotice = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice();
                // equals is called on the notice value itself, so this line needs a non-null
                // notice from the init info.
                if (leLanNotice.equals("display") && SharedPreferencesUtils.isNoticeDay(context)) {
                    Intent intent = new Intent(RealnameActivity.this,AnnouncementActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
            } else {
                ToastUtil.showInfo(context, message);
            }
        }

        @Override
        public void getauthenticationerror() {

        }
    };

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press never reaches super.onKeyDown; the branches alone decide whether to finish.
        // Example: realNameMode "hidden", openMode "pay", payMode "medium" marks the user as
        // verified and closes. With payMode "hard" it only shows the recharge reminder. Under
        // "display", back never closes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(realNameMode)) {
                if ("display".equals(realNameMode)) {
                    ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_please_binding_message"));
                } else if ("hidden".equals(realNameMode)) {
                    //根据打开实名页面的位置进行相关的操作
                    if ("login".equals(openMode)) {
                        if ("hard".equals(authNameMode)) {
                            ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_please_binding_message"));
                        } else if ("medium".equals(authNameMode)) {
                            finish();
                        } else if ("gentle".equals(authNameMode)) {
                            finish();
                        }
                    } else if ("pay".equals(openMode)) {
                        if ("hard".equals(payMode)) {
                            ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_please_bingding_message_recharge"));
                        } else if ("medium".equals(payMode)) {
                            // In the "medium" pay case, skipping verification still sets the
                            // real-name flag to true.
                            LeLanConfig.is_real = true;
                            finish();
                        } else if ("gentle".equals(payMode)) {
                            finish();
                        }
                    }
                }
            } else { // 实名配置为空
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_server_exection"));
            }
            return false;
        }

        // Other keys keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void gettouchlistenersuccess(Boolean touchlistenerresult) {
        nameEdit.clearFocus();
        nameDeleteImage.setVisibility(View.GONE);
        idNumberEdit.clearFocus();
        idDeleteImage.setVisibility(View.GONE);

    }

}
