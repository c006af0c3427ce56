/*
 * Opens a payment page in a WebView, using the URL and payment type passed by the launching
 * intent. onCreate sets the title from the payment type, loads the page, then configures the
 * WebView and attaches a page client and a JavaScript bridge. The page can close the screen by
 * sending a GoBack action through the bridge; the back control is handled by a separate listener.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.MolPayBackClickListener;
import app.listeners.MolPayWebChromeClient;
import app.listeners.NoopProgressChromeClient;
import app.listeners.NoopProgressChromeClientB;
import app.listeners.PaymentWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MolPayActivity extends BaseActivity {

    public final MolPayActivity context = this;
    public WebView webPay;
    public RelativeLayout goBackLayout;
    public TextView titleView;
    /**
     * Read from the "web_pay_url" extra and loaded as is.
     */
    public String payUrl;
    /**
     * Read from the "payType" extra; it only chooses the title.
     */
    public String payType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife SMSRegister onCreate");
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout_id = ResourceUtil.getLayoutId(context, "activity_web_pay");
        View viewContent = mInflater.inflate(layout_id, null);
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("MolPayActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("MolPayActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(viewContent);

        Intent intent = getIntent();
        payUrl = intent.getStringExtra("web_pay_url");
        payType = intent.getStringExtra("payType");

        goBackLayout = this.findViewById(ResourceUtil.getId(context, "smsphone_goback"));
        webPay = this.findViewById(ResourceUtil.getId(context, "web_pay"));
        titleView = findViewById(ResourceUtil.getId(context, "title"));

        // The constant is on the left, so a missing payType falls to the else branch instead of
        // throwing. Any value other than "paypal" gets the second title.
        if ("paypal".equals(payType)) {
            titleView.setText("Paypal");
        } else {
            titleView.setText("Razer Gold");
        }

        (goBackLayout).setOnClickListener(new MolPayBackClickListener(this));
        webPay.getSettings().setJavaScriptEnabled(true);
        // The page is loaded before the remaining settings just below are applied.
        webPay.loadUrl(payUrl);

        MolPayWebChromeClient web = new MolPayWebChromeClient(this);
        webPay.setWebChromeClient(web);

        WebSettings webSettings = webPay.getSettings();
        //设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Remote debugging of WebView content is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webPay.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webPay.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Three chrome clients are set in turn, and the WebView keeps only the last,
        // NoopProgressChromeClientB.
        webPay.setWebChromeClient(new NoopProgressChromeClient());
        webPay.setWebChromeClient(new NoopProgressChromeClientB());
        webPay.setWebViewClient(new PaymentWebViewClient(this));
        // Page scripts reach the bridge as window.androidjs.
        webPay.addJavascriptInterface(new JsBridge(), "androidjs");
    }


    public final class JsBridge {
        @JavascriptInterface
        public void messages(String data) {
            try {
                LeLanLog.d("WebPayActivity AndroidJS message=" + data);
                JSONObject json = new JSONObject(data);
                String action = json.getString("action");
                if (action.equals("GoBack")) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
