/*
 * Lets a logged-in user change the password using old, new and confirm fields. onCreate wires the
 * back, submit and visibility toggle controls to listener classes that receive this activity.
 * resetCallback is a field so code holding this activity can pass it as the reset callback. On a
 * successful reset the callback stores the returned password for the current login name, triggers
 * the SDK's account switch and closes the screen.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.ResetPwdListener;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.dialog.LoadingDialog;

import app.listeners.ModifyPasswordBackClick;
import app.listeners.ModifyPasswordVisibilityToggle;
import app.listeners.PasswordModifySubmitClick;

import com.example.sdklibrary.utils.ScreenUtils;


public class ModifyPasswordActivity extends BaseActivity {

    public final ModifyPasswordActivity context = this;
    /**
     * Set while a request is in progress; the success callback dismisses it and resets it to null.
     */
    public LoadingDialog loadingDialog;
    public String cachedName;
    public String cachedAccount;
    public String cachedPassword;
    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public Button submitButton;
    public ImageView toggleImage;
    public Boolean passwordVisible = false;

    public final PasswordResetCallback resetCallback = new PasswordResetCallback();


    public final class PasswordResetCallback implements ResetPwdListener {


        @Override
        public final void getresetpswsucceess(ResetPwdInfo infoBean) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            submitButton.setClickable(true);

            int mcode = infoBean.getCode();
            String msg = infoBean.getMessage();
            Log.e("InputAccountActivity", "getresetpswsucceess: msg   >>   " + msg);
            // On code 0 the new password comes from the response data, and the account name from
            // the SDK's current login data. The saved password for that name is updated before
            // onSwitch runs, and then this screen finishes. Any other code only shows the message.
            if (mcode == 0) {
                String password = infoBean.getData().getPassword();


                UserUtils userUtils = UserUtils.getInstance();
                String name = LeLanSDK.getInstance().getLoginData().getData().getName();

                userUtils.updateUserPassword(ModifyPasswordActivity.this, name, password);

                LeLanSDK.getInstance().onSwitch(ModifyPasswordActivity.this);
                finish();
            } else {
                ToastUtil.showInfo(context, msg);
            }
        }

        @Override
        public final void getreserpswerror() {
        }
    }

    /**
     * Same sizing as the account screen. A screen size of 960 gives 960 / 480 * 120 = 240 pixels
     * per side, because the integer division drops any remainder first.
     */
    public final void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this, ResourceUtil.getStyleId(context, "loading_progress_dialog"));
        loadingDialog.getWindow().setDimAmount(0f);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ScreenUtils.getScreenSize(this) / 480 * 120;
        attributes.height = ScreenUtils.getScreenSize(this) / 480 * 120;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LeLanLog.i("ActivityLife ModifyPasswordActivity onCreate");

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout_id = ResourceUtil.getLayoutId(context, "activity_modify_password");
        View viewContent = mInflater.inflate(layout_id, null);
        // Nothing is requested on API 26; elsewhere 1002 requests landscape and 1001 requests
        // portrait.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("InputAccountActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if(LeLanConfig.screen_orientation == 1001){
                Log.e("InputAccountActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        setContentView(viewContent);

        oldPasswordEdit = findViewById(ResourceUtil.getId(context, "old_psw_ed"));
        newPasswordEdit = findViewById(ResourceUtil.getId(context, "new_psw_ed"));
        // The confirm field's id is "newpsw_ed", which is distinct from "new_psw_ed" used for the
        // new password.
        confirmPasswordEdit = findViewById(ResourceUtil.getId(context, "newpsw_ed"));

        RelativeLayout goback_layout = findViewById(ResourceUtil.getId(context, "smsphone_goback"));
        (goback_layout).setOnClickListener(new ModifyPasswordBackClick(this));

        submitButton = this.findViewById(ResourceUtil.getId(context, "account_password_findbtn"));
        submitButton.setOnClickListener(new PasswordModifySubmitClick(this));
//      切换密码可见度
        toggleImage = this.findViewById(ResourceUtil.getId(context, "pswlook_image"));
        toggleImage.setOnClickListener(new ModifyPasswordVisibilityToggle(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
