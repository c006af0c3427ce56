/*
 * Shows a help or customer-service web page in a WebView, inside a screen with back and close
 * controls. onCreate inflates the layout, applies the configured orientation and wires the
 * controls. It then configures the WebView with a JavaScript bridge and picks the page URL from
 * the device's first locale. onKeyDown steps back through the page history before the back key
 * leaves the screen, and onDestroy tears the WebView down; both use the webView field set in
 * onCreate.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.Util;

import java.util.Locale;

import api.AccountCenterJsBridge;
import api.AgreementWebChromeClient;
import api.AgreementWebViewClient;

import app.listeners.HelpBackClickListener;
import app.listeners.HelpCloseClickListener;
import app.listeners.HelpWebChromeClient;

public class HelpActivity extends BaseActivity {

    public final HelpActivity context = this;
    /**
     * Result of Util.hasNotchScreen, set in onCreate; when it is false the status spacer view is
     * hidden.
     */
    public Boolean hasNotch;
    /**
     * One bridge object is shared by the WebView client, the chrome client and the page's
     * JavaScript, which reaches it under the name "android".
     */
    public AccountCenterJsBridge helpWebHandler;


    public WebView webView;
    public View statusView;
    public TextView titleView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout_id = ResourceUtil.getLayoutId(context, "activity_help");
        View viewContent = mInflater.inflate(layout_id, null);
        // On API 26 no orientation is requested. Otherwise 1002 requests landscape, 1001 requests
        // portrait, and any other value leaves the orientation as declared.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("HelpActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if(LeLanConfig.screen_orientation == 1001){
                Log.e("HelpActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        setContentView(viewContent);
        // View ids are looked up by name at run time through ResourceUtil, so the layout must
        // contain views with these names; otherwise findViewById returns null and the next call on
        // that view throws.
        LinearLayout goBackLayout = this.findViewById(ResourceUtil.getId(context, "img_back"));
        goBackLayout.setOnClickListener(new HelpBackClickListener(this));
        titleView = findViewById(ResourceUtil.getId(context, "title"));
        LinearLayout close_layout = findViewById(ResourceUtil.getId(context, "layout_back"));
        close_layout.setOnClickListener(new HelpCloseClickListener(this));

        hasNotch = Util.hasNotchScreen(HelpActivity.this);
        helpWebHandler = new AccountCenterJsBridge(this);
        webView = this.findViewById(ResourceUtil.getId(context, "helpwebview"));
        statusView = findViewById(ResourceUtil.getId(context, "status_view"));
        if (!hasNotch) {
            statusView.setVisibility(View.GONE);
        }
        WebSettings webSettings = webView.getSettings();
        //设置支持javascript
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        // Compatibility mode lets an HTTPS page load some HTTP subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new AgreementWebViewClient(helpWebHandler));
        webView.setWebChromeClient(new AgreementWebChromeClient(helpWebHandler));
        webView.addJavascriptInterface(helpWebHandler, "android");

        //根据系统语言加载对应的客服页面
        Configuration config = getResources().getConfiguration();
        // Only the first locale in the user's list is used, and getLanguage returns the bare
        // language code. For example, zh with country TW or HK selects the Traditional Chinese
        // page, and en with any country selects the English page. zh with country CN falls through
        // to the default page.
        Locale systemLocale = config.getLocales().get(0);
        String language = systemLocale.getLanguage();
        String country = systemLocale.getCountry();
        if (language.equals("zh-TW") || language.equals("zh-HK")
                || (language.equals("zh") && (country.equals("TW") || country.equals("HK")))) {
            webView.loadUrl("https://help.portal.example/sdk/zh-TW/service.html");
        }else if (language.equals("en")){
            webView.loadUrl("https://help.portal.example/sdk/en/service.html");
        }else{
            webView.loadUrl("https://help.portal.example/sdk/service.html");
        }
        // This is set after the AgreementWebChromeClient above, so it replaces that one as the
        // WebView's chrome client.
        HelpWebChromeClient web = new HelpWebChromeClient(this);
        webView.setWebChromeClient(web);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }


    /**
     * 销毁WebView
     */
    @Override
    public final void onDestroy() {

        Log.e("HelpActivity", "onDestroy: 销毁方法被调用");
        // The null check here, together with the reset to null at the end, makes a second call
        // skip the teardown.
        if (webView != null) {
            // Loading blank content and clearing the history stop the page before the view is
            // detached from its parent and destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setTag(null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }


    /**
     * 返回键：网页可后退时先在网页内后退
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page has history, back goes back one page and the event is consumed. Otherwise
        // the default handling runs, which for an activity normally finishes it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
