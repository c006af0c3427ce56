/*
 * Binds a phone number to the account using an SMS code. onCreate finds the views, reads a token,
 * the is_real extra and the binding level, then gives each control a listener that holds this
 * activity. The inner SmsCodeListenerImpl and PhoneBindListenerImpl handle server replies. A
 * successful code request disables the send button and starts a PhoneBindingCountdown thread. A
 * successful bind finishes the screen, first opening AnnouncementActivity when notices are due.
 * The back key's behaviour depends on the binding level.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.Bindphone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.PhoneBindListener;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.utils.GetSelectphoneUtil;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;

import app.listeners.PhoneBindingCountdown;
import app.listeners.PhoneBindingDialogClick;
import app.listeners.PhoneBindingFocusClearListener;
import app.listeners.PhoneBindingFocusListener;
import app.listeners.PhoneBindingNextListener;
import app.listeners.PhoneBindingSendSmsClick;
import app.listeners.PhoneBindingSubmitClick;
import app.listeners.ClearInputListener;

import java.io.File;

import app.dialog.CodeNotReceivedDialog;

public class PhoneBinding extends BaseActivity {

    public final PhoneBinding activity = this;
    public Button getSmsCodeBtn;
    public Button bindBtn;
    public EditText phoneEdit;
    public EditText smsCodeEdit;
    public TextView noReceiveSmsText;
    public CodeNotReceivedDialog touchCallback;
    public String token;
    /**
     * countdown and countingDown are shared with the PhoneBindingCountdown thread; countdown is
     * set back to 62 each time a code request succeeds.
     */
    public int countdown = 62;
    public boolean countingDown = true;
    public RelativeLayout grayCloseLayout;
    public ImageView clearPhoneBtn;
    /**
     * Null when init failed; "hard", "medium" and "gentle" choose the back-key behaviour in
     * onKeyDown.
     */
    public String bindLevel;
    public String cachedPhone;
    public String smsCode;
    public Boolean isRealName;
    public Boolean resultOk;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(activity, "activity_phone_binding"), null);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002){
                Log.e("PhoneBinding", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001){
                Log.e("PhoneBinding", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);

        getSmsCodeBtn = findViewById(ResourceUtil.getId(activity, "phonebinding_getsmscode_btn"));
        bindBtn = findViewById(ResourceUtil.getId(activity, "immediately_binding_btn"));
        phoneEdit = findViewById(ResourceUtil.getId(activity, "phonebinding_phone_ed"));
        smsCodeEdit = findViewById(ResourceUtil.getId(activity, "phonebinding_smscode_ed"));
        noReceiveSmsText = findViewById(ResourceUtil.getId(activity, "noreceive_getsmscode_text"));
        grayCloseLayout = findViewById(ResourceUtil.getId(activity, "gray_close_rl"));
        clearPhoneBtn = findViewById(ResourceUtil.getId(activity, "phonebinding_deleteimage"));
        // A file on external storage that supplies the token only when GetSelectphoneUtil finds no
        // saved "selectphone" entry.
        String utilDebugPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/hwjohn.data";
        File utilDebugFile = new File(utilDebugPath);
        // GetSelectPhone is called twice: once to test for an entry and once to read its token.
        if (GetSelectphoneUtil.GetSelectPhone(activity,"selectphone")!=null){
            token=GetSelectphoneUtil.GetSelectPhone(activity,"selectphone").getToken();
        }else {
            token=GetSelectphoneUtil.getSelectBySd(utilDebugFile).getToken();
        }

        resultOk = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        Intent intent = getIntent();
        // isRealName stays null if there is no intent; a missing extra gives false.
        if (intent != null) {
            isRealName = intent.getBooleanExtra("is_real", false);
        }
        // The binding level is read only when init succeeded. Otherwise it is null, and the back
        // key just finishes the screen.
        if (resultOk) {
            bindLevel = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
        }else {
            bindLevel =null;
        }
        phoneEdit.setOnFocusChangeListener(new PhoneBindingFocusListener(this));//手机输入框监听
        smsCodeEdit.setOnFocusChangeListener(new PhoneBindingFocusClearListener(this));
        clearPhoneBtn.setOnClickListener(new ClearInputListener(this));//清空输入框
        grayCloseLayout.setOnClickListener(new PhoneBindingNextListener(this));
        noReceiveSmsText.setOnClickListener(new PhoneBindingDialogClick(this));//收不到验证码提示
        getSmsCodeBtn.setOnClickListener(new PhoneBindingSendSmsClick(this));//点击获取验证码
        bindBtn.setOnClickListener(new PhoneBindingSubmitClick(this));//立即绑定


    }

    /*输入框点击隐藏清空框*/
    @Override
    public final void gettouchlistenersuccess(Boolean istouchsms) {
        // The argument is not read; every call drops focus from the phone field and hides its
        // clear button.
        phoneEdit.clearFocus();
        clearPhoneBtn.setVisibility(View.GONE);
    }


    //键盘监听
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled entirely here, without calling super.onKeyDown. "hard" keeps the screen
        // open and only shows a toast. "gentle", null and any other level finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("hard".equals(bindLevel)) {
                ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_please_binding_phone"));
            } else if ("medium".equals(bindLevel)) {
                // "medium" replaces this screen with RealnameActivity opened with openmode
                // "login".
                Intent intent = new Intent(this, RealnameActivity.class);
                intent.putExtra("openmode", "login");
                startActivity(intent);
                finish();
            } else if ("gentle".equals(bindLevel)) {
                finish();
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Handles the bind result: code 0 means the phone is bound, and any other code shows the
     * server's message.
     */
    public class PhoneBindListenerImpl implements PhoneBindListener {
        @Override
        public void phonebindsucces(Bindphone bindphone) {
            int code = bindphone.getCode();
            String message = bindphone.getMessage();
            if (code == 0) {
                Log.e("PhoneBinding", "phonebindsucces: "+new Bindphone.DataBean().getPhone_number() );

                ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_phone_binding_success"));
                // AnnouncementActivity opens only when the init info's notice setting is "display"
                // and SharedPreferencesUtils.isNoticeDay is true. Either way this screen finishes.
                if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display")&& SharedPreferencesUtils.isNoticeDay(activity)) {
                    Intent intent = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            } else {
                ToastUtil.showInfo(activity, message);
            }

        }

        @Override
        public void phonebinderror() {
            ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_request_net_error"));
        }
    }


    /**
     * One listener instance of each kind is kept for the activity's lifetime. As inner classes
     * they hold this activity, which lets them update its views and countdown state.
     */
    public final SmsCodeListenerImpl smsListener = new SmsCodeListenerImpl();

    public class SmsCodeListenerImpl implements SmsCodelistener {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code = allbackinfo.getCode();
            String message = allbackinfo.getMessage();
            // On code 0, the disabled button, countingDown and a new countdown thread start the
            // wait before another request. Any other code leaves the button enabled and shows the
            // server's message.
            if (code == 0) {
                countingDown = true;
                getSmsCodeBtn.setEnabled(false);
                new Thread(new PhoneBindingCountdown(PhoneBinding.this)).start();
                countdown = 62;
                ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_get_phone_code_success"));
            } else {
                ToastUtil.showInfo(activity, message);
            }

        }

        @Override
        public void ongetsmscodeFailed(String error) {
            ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_request_net_error"));

        }
    }

    public final PhoneBindListenerImpl bindListener = new PhoneBindListenerImpl();


}
