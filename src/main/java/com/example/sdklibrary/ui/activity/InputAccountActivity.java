/*
 * Lets the user enter an account name, checks it with the server, and moves on to the password
 * recovery screen. onCreate prefills the field from the launching intent and hands this activity
 * to separate listener classes for back, the help dialog, focus, text watching, clearing and
 * submit. The loading dialog and judgeListener are fields so those listeners can reach them
 * through this activity. JudgeAccountListener dismisses the dialog and then either opens
 * ForgetActivity or shows the server message.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.JudgeBindingAccountWithEmailListener;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.dialog.LoadingDialog;

import app.listeners.AccountInputSubmitClick;
import app.listeners.InputAccountBackListener;
import app.listeners.InputAccountClearClick;
import app.listeners.InputAccountDialogListener;
import app.listeners.InputAccountFocusListener;
import app.listeners.InputAccountSpaceWatcher;

import com.example.sdklibrary.utils.ScreenUtils;

public class InputAccountActivity extends BaseActivity {
    public final InputAccountActivity context = this;
    /**
     * Taken from the "account_name" intent extra; it is copied into the edit field only when it is
     * non-empty.
     */
    public String accountName;
    public RelativeLayout goBackLayout;
    public EditText phoneEdit;
    public ImageView deleteImage;
    /**
     * Passed on to ForgetActivity as "modify_name" when the check succeeds.
     */
    public String modifyName;
    public TextView callService;
    public Button nextButton;
    /**
     * Non-null only while a dialog is showing; both judge callbacks dismiss it and reset it to
     * null.
     */
    public LoadingDialog loadingDialog;
    /**
     * A single callback instance, created together with the activity.
     */
    public final JudgeAccountListener judgeListener = new JudgeAccountListener();


    /**
     * 用于判定当前账号的情况
     */
    public final class JudgeAccountListener implements JudgeBindingAccountWithEmailListener {

        @Override
        public final void onJudgeSuccess(BindingAccount baseModel) {


            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (baseModel != null) {
                int code = baseModel.getCode();
                String message = baseModel.getMessage();
                // Code 0 lets the account proceed: the next screen receives the name and the email
                // from the response data. This screen then finishes, so back does not return to
                // it. Any other code only shows the server message.
                if (code == 0) {
                    Intent intent = new Intent(context, ForgetActivity.class);
                    intent.putExtra("modify_name", modifyName);
                    intent.putExtra("modify_email", baseModel.getData().getEmail());
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showInfo(context, message);
                }

            }
        }

        @Override
        public final void onJudgeFail(String error) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            ToastUtil.showInfo(context, error);
        }
    }

    @Override
    public final void gettouchlistenersuccess(Boolean result) {
        phoneEdit.clearFocus();
        deleteImage.setVisibility(View.GONE);
    }

    /**
     * Each call builds a new dialog that cannot be cancelled and does not dim the screen. It is
     * sized as a square from the screen size.
     */
    public final void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this, ResourceUtil.getStyleId(context, "loading_progress_dialog"));
        loadingDialog.getWindow().setDimAmount(0f);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The integer division runs first. A size of 1080 gives 1080 / 480 = 2, times 120 = 240
        // pixels; any size below 480 gives 0.
        attributes.width = ScreenUtils.getScreenSize(this) / 480 * 120;
        attributes.height = ScreenUtils.getScreenSize(this) / 480 * 120;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife InputAccountActivity onCreate");
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout_id = ResourceUtil.getLayoutId(context, "activity_input_account");
        View viewContent = mInflater.inflate(layout_id, null);
        // Same orientation rule as the other screens: nothing on API 26, 1002 for landscape, 1001
        // for portrait.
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

        Intent intent = getIntent();
        accountName = intent.getStringExtra("account_name");

        goBackLayout = findViewById(ResourceUtil.getId(context, "smsphone_goback"));
        phoneEdit = findViewById(ResourceUtil.getId(context, "phone_ed"));
        deleteImage = findViewById(ResourceUtil.getId(context, "delete_image"));
        callService = findViewById(ResourceUtil.getId(context, "call_service"));
        nextButton = findViewById(ResourceUtil.getId(context, "account_next_step"));

        if (!TextUtils.isEmpty(accountName)) {
            phoneEdit.setText(accountName);
        }

        (goBackLayout).setOnClickListener(new InputAccountBackListener(this));
        callService.setOnClickListener(new InputAccountDialogListener(this));
        phoneEdit.setOnFocusChangeListener(new InputAccountFocusListener(this));
        phoneEdit.addTextChangedListener(new InputAccountSpaceWatcher(this));
        deleteImage.setOnClickListener(new InputAccountClearClick(this));
        nextButton.setOnClickListener(new AccountInputSubmitClick(this));

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


}
