/*
 * Shows the account-binding screen. It inflates a layout looked up by name through ResourceUtil,
 * requests landscape or portrait from the globally configured orientation, and turns up to two
 * substrings of the agreement text into blue, clickable regions. The checkbox image starts from
 * the agreement flag saved in shared preferences. The back, bind and switch views, the image and
 * both spans each get a listener or span object built with this activity. All setup runs in
 * onCreate, and the other lifecycle methods only call through to the base class.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.AgreementUnderlineSpan;
import app.listeners.BindingAccountAgreeClick;
import app.listeners.BindingAccountNextClick;
import app.listeners.BindingAccountSwitchClick;
import app.listeners.BindingCloseListener;
import app.listeners.SecretAgreementSpan;

public class BindingAccountNewActivity extends BaseActivity {
    /**
     * Self-reference passed to every ResourceUtil lookup, so layouts, ids, strings and drawables
     * are all found by their string names.
     */
    public final BindingAccountNewActivity context = this;

    public RelativeLayout backLayout;
    public RelativeLayout bindingLayout;
    public RelativeLayout switchLayout;
    public TextView agreementText;
    public ImageView agreementImage;

    /**
     * Starts false and is overwritten in onCreate from the saved preference; it decides which
     * checkbox drawable is shown.
     */
    public Boolean agreeChecked = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View account = mInflater.inflate(ResourceUtil.getLayoutId(context,
                "activity_binding_account_new"), null);
        // The orientation request is skipped only on API 26 (Android 8.0); on other levels a
        // configured value other than the two handled ones leaves the orientation unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            int orientation = LeLanConfig.screen_orientation;
            if (orientation == 1002) { // HORIZONTAL screen
                Log.e("BindingAccount", "onCreate: \u6a2a\u5c4f");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == 1001) { // VERTICAL screen
                Log.e("BindingAccount", "onCreate: \u7ad6\u5c4f");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(account);

        agreementText = findViewById(ResourceUtil.getId(context, "agreement_textview"));
        // The spans are placed over the text the layout already holds, and the offsets below index
        // into this same string, so it must contain the resource strings exactly for indexOf to
        // find them.
        String totalText = agreementText.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(totalText);

        // indexOf gives the first occurrence, and the end is the start plus the looked-up string's
        // length; e.g. if the text were "Read Terms and Privacy" and the string "Terms", start is
        // 5 and end 10, covering exactly that word.
        int startOne = totalText.indexOf(context.getResources().getString(ResourceUtil.getStringId(context, "syhw_agreement_text")));
        int endOne = startOne + context.getResources().getString(ResourceUtil.getStringId(context, "syhw_agreement_text")).length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#32bcff"));
        String userAgree = context.getResources().getString(ResourceUtil.getStringId(context, "syhw_agreement_text"));
        LeLanLog.d("BindAccountNewActivity colorSpan = " + colorSpan);
        LeLanLog.d("BindAccountNewActivity userAgree = " + userAgree);
        LeLanLog.d("BindAccountNewActivity startOne = " + startOne);
        LeLanLog.d("BindAccountNewActivity endOne = " + endOne);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
        // edge of the range.
        style.setSpan(colorSpan, startOne, endOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startTwo = totalText.indexOf(context.getResources().getString(ResourceUtil.getStringId(context, "syhw_secret_text")));
        // If the second string is missing (-1), no span is set over it. The end is its start plus
        // the second string's own length.
        int endTwo = startTwo + context.getResources().getString(ResourceUtil.getStringId(context, "syhw_secret_text")).length();
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#32bcff"));
        String secretAgree = context.getResources().getString(ResourceUtil.getStringId(context, "syhw_secret_text"));
        LeLanLog.d("BindAccountNewActivity endOne ====== ");
        LeLanLog.d("BindAccountNewActivity colorSpan1 = " + colorSpan1);
        LeLanLog.d("BindAccountNewActivity secretAgree = " + secretAgree);
        LeLanLog.d("BindAccountNewActivity startTwo = " + startTwo);
        LeLanLog.d("BindAccountNewActivity endOne = " + endOne);
        LeLanLog.d("BindAccountNewActivity endOne ====== ");
        if (startTwo >= 0) {
            style.setSpan(colorSpan1, startTwo, endTwo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Clickable spans over the two agreement texts
        style.setSpan(new SecretAgreementSpan(BindingAccountNewActivity.this), startOne, endOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable spans reuse the colour ranges, so each highlighted word is also its tap
        // target: SecretAgreementSpan on the first range, AgreementUnderlineSpan on the second.
        if (startTwo >= 0) {
            style.setSpan(new AgreementUnderlineSpan(BindingAccountNewActivity.this), startTwo, endTwo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the TextView does not pass taps to its clickable spans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(style);

        agreementImage = findViewById(ResourceUtil.getId(context,"agreement_image"));

        backLayout = findViewById(ResourceUtil.getId(context, "real_back"));
        bindingLayout = findViewById(ResourceUtil.getId(context, "rl_binding"));
        switchLayout = findViewById(ResourceUtil.getId(context, "rl_switch"));
        // False is the default when nothing is saved, so the unchecked image is shown then; the
        // cast expects the stored value to be a Boolean.
        agreeChecked = (Boolean) SharedPreferencesUtils.getParam(context, "agreeProcel_status", false);
        backLayout.setOnClickListener(new BindingCloseListener(this));
        bindingLayout.setOnClickListener(new BindingAccountNextClick(this));
        switchLayout.setOnClickListener(new BindingAccountSwitchClick(this));
        // The image only mirrors the stored flag here; toggling goes through the click listener
        // set below, which receives this activity.
        if (agreeChecked){
            agreementImage.setImageResource(ResourceUtil.getDrawableId(context,"accept_useragreement_true"));
        }else {
            agreementImage.setImageResource(ResourceUtil.getDrawableId(context,"accept_useragreement_false"));
        }
        agreementImage.setOnClickListener(new BindingAccountAgreeClick(this));
    }



    /**
     * Both overrides only call the base class and add no behaviour.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
