/*
 * Shows the payment-method picker for a purchase described by a LeLanPayParams passed in the
 * "pay_params" extra. It picks a landscape or portrait layout from the configured orientation and
 * shows the product name and a price with a currency prefix. The back button and each of the four
 * payment options get a listener built with this activity. Without the extra, the screen finishes
 * right after its layout has been set.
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
import android.widget.TextView;

import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.ChoosePayCloseListener;
import app.listeners.MolPayClickListener;
import app.listeners.MyCardPayClickListener;
import app.listeners.PayMentClickListener;
import app.listeners.PayerMaxClickListener;

/**
 * Page for choosing the payment method.
 */
public class ChoosePayType extends BaseActivity {
    public final ChoosePayType context = this;

    public TextView priceText;
    public LinearLayout molLayout;
    public LinearLayout myCardLayout;
    public LinearLayout paypalLayout;
    public LinearLayout payerMaxLayout;

    /**
     * Set only from the intent; the listeners are created only in the branch where it is non-null.
     */
    public LeLanPayParams payParams;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife " + "UserCenter onCreate");
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This default layout is the one shown on API 26, or when the config holds neither
        // recognised value; only the portrait branch switches to a different layout.
        View chooseView = mInflater.inflate(ResourceUtil.getLayoutId(context, "activity_choose_pay"), null);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            int orientation = LeLanConfig.screen_orientation;
            if (orientation == 1002) { // HORIZONTAL screen
                Log.e("ChoosePayType", "onCreate: \u6a2a\u5c4f");
                chooseView = mInflater.inflate(ResourceUtil.getLayoutId(context, "activity_choose_pay"), null);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == 1001) { // VERTICAL screen
                Log.e("ChoosePayType", "onCreate: \u7ad6\u5c4f");
                chooseView = mInflater.inflate(ResourceUtil.getLayoutId(context, "activity_choose_pay_portrait"), null);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(chooseView);
        // The extra must hold a LeLanPayParams; another serializable type under this key would
        // fail the cast with a ClassCastException.
        payParams = (LeLanPayParams) getIntent().getSerializableExtra("pay_params");
        if (payParams == null) {
            // finish() does not end onCreate, so it is the else branch that keeps the lookups and
            // listeners from running without parameters.
            finish();
        }else {
            RelativeLayout closeLayout = findViewById(ResourceUtil
                    .getId(context, "pay_goback_rl"));
            closeLayout.setOnClickListener(new ChoosePayCloseListener(this));
            TextView titleText = findViewById(ResourceUtil.getId(context,
                "pay_title"));
            titleText.setText(payParams.getProductName());

            priceText = findViewById(ResourceUtil.getId(context, "pay_price"));
            // Only a currency of exactly "TWD" gets the NT$ prefix, e.g. price 150 shows "NT$150";
            // every other currency, including null, gets a plain "$".
            if ("TWD".equals(payParams.getCurrency())){
                priceText.setText("NT$" + payParams.getPrice());
            }else {
                priceText.setText("$" + payParams.getPrice());
            }

            molLayout = findViewById(ResourceUtil.getId(context, "layout_mol"));
            myCardLayout = findViewById(ResourceUtil.getId(context, "layout_mycard"));
            paypalLayout = findViewById(ResourceUtil.getId(context, "layout_paypal"));
            payerMaxLayout = findViewById(ResourceUtil.getId(context, "layout_payer_max"));

            // All four payment rows must exist in whichever layout was inflated, portrait
            // included, or findViewById returns null and setting the listener throws.
            molLayout.setOnClickListener(new MolPayClickListener(this));
            myCardLayout.setOnClickListener(new MyCardPayClickListener(this));
            paypalLayout.setOnClickListener(new PayMentClickListener(this));
            payerMaxLayout.setOnClickListener(new PayerMaxClickListener(this));
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
