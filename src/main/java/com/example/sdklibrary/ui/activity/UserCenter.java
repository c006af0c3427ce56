/*
 * Builds the user-center menu, attaching one click listener object to each row, each constructed
 * with this activity. Which rows are visible depends on the current login data. When has_chacc is
 * "0", the device-code jump row and the bind row show, and password change is hidden. Otherwise
 * the normal device-code row and password change show, and the bind row shows only for user types
 * "4" and "5".
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.UserCenterCloseClickListener;
import app.listeners.UserCenterAgreementListener;
import app.listeners.UserCenterSecretAgreementListener;
import app.listeners.UserCenterBindListener;
import app.listeners.UserCenterModifyPasswordClick;
import app.listeners.UserCenterEmailBindClick;
import app.listeners.UserCenterSwitchClick;
import app.listeners.UserCenterDeviceCodeClick;
import app.listeners.UserCenterDeviceCodeJumpClick;
import app.listeners.UserCenterHelpClick;

public class UserCenter extends BaseActivity {
    public final UserCenter self = this;
    public LinearLayout bindSyAccountLayout, modifyPwdLayout, bindAccountLayout
            , changeAccountLayout, imelLayout, imel1Layout, serviceCenterLayout,userAgreementLayout,
            secretAgreementLayout;
    public RelativeLayout grayCloseLayout;
    public View divider;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife UserCenter onCreate");
        LayoutInflater inflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(self, "activity_help_center"), null);

        // Orientation is left unset on API 26 exactly; otherwise config 1002 means landscape and
        // 1001 means portrait.
        if (Build.VERSION.SDK_INT==Build.VERSION_CODES.O){

        }else{
            if (LeLanConfig.screen_orientation ==1002){
                Log.e("UserCenter", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if (LeLanConfig.screen_orientation ==1001){
                Log.e("UserCenter", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        setContentView(view);
        bindSyAccountLayout = findViewById(ResourceUtil.getId(self, "binding_sy_account"));
        modifyPwdLayout = findViewById(ResourceUtil.getId(self, "modify_pwd"));
        bindAccountLayout = findViewById(ResourceUtil.getId(self, "binding_account"));
        changeAccountLayout = findViewById(ResourceUtil.getId(self, "change_account"));
        imelLayout = findViewById(ResourceUtil.getId(self, "imel"));
        imel1Layout = findViewById(ResourceUtil.getId(self, "imel1"));
        serviceCenterLayout = findViewById(ResourceUtil.getId(self, "service_center"));
        grayCloseLayout= findViewById(ResourceUtil.getId(self, "gray_close_rl"));
        divider = findViewById(ResourceUtil.getId(self, "view"));
        // Looked up into a local only; nothing below uses it.
        View divider1 = findViewById(ResourceUtil.getId(self, "view1"));

        userAgreementLayout = findViewById(ResourceUtil.getId(self, "user_agreement"));
        secretAgreementLayout = findViewById(ResourceUtil.getId(self, "secret_agreement"));

        userAgreementLayout.setOnClickListener(new UserCenterAgreementListener(self));
        secretAgreementLayout.setOnClickListener(new UserCenterSecretAgreementListener(self));

        bindSyAccountLayout.setOnClickListener(new UserCenterBindListener(self));
        modifyPwdLayout.setOnClickListener(new UserCenterModifyPasswordClick(self));
        bindAccountLayout.setOnClickListener(new UserCenterEmailBindClick(self));
        changeAccountLayout.setOnClickListener(new UserCenterSwitchClick(self));
        imelLayout.setOnClickListener(new UserCenterDeviceCodeClick(self));
        imel1Layout.setOnClickListener(new UserCenterDeviceCodeJumpClick(self));
        serviceCenterLayout.setOnClickListener(new UserCenterHelpClick(self));
        grayCloseLayout.setOnClickListener(new UserCenterCloseClickListener(self));

        // Both values are read from the SDK's stored login data, so a logged-in result with a data
        // part must exist before this screen opens.
        String hasChacc = LeLanSDK.getInstance().getLoginData().getData().getHas_chacc();
        String userType = LeLanSDK.getInstance().getLoginData().getData().getUser_type();

        // When has_chacc is "0": the password row is removed, the jump variant of the device-code
        // row replaces the plain one, and the bind row and its divider are shown.
        if ("0".equals(hasChacc)) {
            modifyPwdLayout.setVisibility(View.GONE);
            imel1Layout.setVisibility(View.VISIBLE);
            imelLayout.setVisibility(View.GONE);
            bindSyAccountLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            // Only user types "4" and "5" get a visible bind row here. Other types get INVISIBLE,
            // which hides the row but keeps its space, unlike the GONE used for the other hidden
            // rows.
            if ("4".equals(userType)||"5".equals(userType)){
                bindSyAccountLayout.setVisibility(View.VISIBLE);
            }else {
                bindSyAccountLayout.setVisibility(View.INVISIBLE);
            }

            // In this branch the two device-code rows swap compared with the "0" case, and the
            // divider is removed together with the jump row.
            imelLayout.setVisibility(View.VISIBLE);
            imel1Layout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            modifyPwdLayout.setVisibility(View.VISIBLE);
        }




    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }



}
