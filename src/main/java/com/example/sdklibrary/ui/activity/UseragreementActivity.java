/*
 * Shows either the user agreement or the privacy policy in a WebView, picking the URL from the
 * device language and country. onCreate makes the window transparent, fullscreen and
 * non-touch-modal, and wires the back and close listeners. It then sets up the WebView with one
 * AccountCenterJsBridge, which it hands to the clients and also exposes to JavaScript as
 * "android". An empty or missing "type" extra selects the user agreement; any other value selects
 * the privacy policy. The back key steps through the WebView history first, and onDestroy tears
 * the WebView down.
 */
package com.example.sdklibrary.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ScreenUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import api.AccountCenterJsBridge;
import api.AgreementWebChromeClient;
import api.AgreementWebViewClient;

import app.listeners.AgreementCloseClick;
import app.listeners.AgreementTitleChromeClient;
import app.listeners.NotchInsetsListener;
import app.listeners.UseragreementBackClick;

import java.util.Locale;

/**
 * 用户协议/隐私政策页面，按语言和地区加载不同协议内容
 */
public class UseragreementActivity extends BaseActivity {
    public final UseragreementActivity self = this;

    /**
     * Set to null in onDestroy, so code that runs after destruction must check it for null.
     */
    public WebView webView;
    public TextView titleText;
    /**
     * Replaced in onCreate by the "type" extra, which can be null. TextUtils.isEmpty treats null
     * and "" alike.
     */
    public String type = "";                   // 页面类型
    public ViewGroup titleLayout;              // 标题布局
    /**
     * The same bridge instance is passed to the WebViewClient and the first chrome client, and is
     * also registered as the JavaScript interface.
     */
    public AccountCenterJsBridge accountCenterJsBridge;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the window flags below are changed.
        setContentView(ResourceUtil.getLayoutId(self, "activity_useragreement"));

        LeLanLog.d("Preparing window layout for WebActivity.");
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With FLAG_NOT_TOUCH_MODAL, touches outside this window's bounds go to the windows behind
        // it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Android 9 以上刘海屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int mode = window.getAttributes().layoutInDisplayCutoutMode;
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = mode;
            window.setAttributes(attributes);
            // 竖屏模式需要特殊处理刘海
            if (ScreenUtils.isPortrait(this)) {
                // Only a portrait screen gets the insets listener. In landscape the decor view
                // keeps its default inset handling.
                NotchInsetsListener listener = new NotchInsetsListener(this);
                window.getDecorView().setOnApplyWindowInsetsListener(listener);
            }
        }

        // 获取页面类型
        type = getIntent().getStringExtra("type");

        // 初始化 UI 控件
        LinearLayout backImage = findViewById(ResourceUtil.getId(self, "img_back"));
        // Two separate controls handle navigation: img_back gets UseragreementBackClick and
        // layout_back gets AgreementCloseClick.
        backImage.setOnClickListener(new UseragreementBackClick(this));

        titleText = findViewById(ResourceUtil.getId(self, "title"));
        LinearLayout closeLayout = findViewById(ResourceUtil.getId(self, "layout_back"));
        closeLayout.setOnClickListener(new AgreementCloseClick(this));
        titleLayout = findViewById(ResourceUtil.getId(self, "title_layout"));

        accountCenterJsBridge = new AccountCenterJsBridge(this);
        webView = findViewById(ResourceUtil.getId(self, "agreement_webview"));

        // WebView 设置
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // The second call undoes the first, so network images end up loading.
        settings.setBlockNetworkImage(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // Compatibility mode lets the WebView load some insecure subresources on a secure page.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new AgreementWebViewClient(accountCenterJsBridge));
        // WebView holds only one chrome client. This one is later replaced by
        // AgreementTitleChromeClient, which stays in effect.
        webView.setWebChromeClient(new AgreementWebChromeClient(accountCenterJsBridge));
        // Pages reach the bridge as window.android.
        webView.addJavascriptInterface(accountCenterJsBridge, "android");

        // 获取系统语言和国家
        String currentLanguage = this.getResources().getConfiguration().getLocales().get(0).getLanguage();
        LeLanLog.d("UseragreementActivity", "===== code " + currentLanguage);
        LeLanLog.d("UseragreementActivity", "===== Default code=" + Locale.getDefault().getLanguage());
        LeLanLog.d("UseragreementActivity", "===== getCountry " + Locale.getDefault().getCountry());
        // The language comes from the first configured locale, but the country comes from
        // Locale.getDefault(). The en, ja and ko checks run before the country checks. English in
        // HK, for example, loads the English page, while Chinese in TW reaches the regional page
        // through the country check.
        String country = Locale.getDefault().getCountry();

        // A null or empty type goes to the user agreement branch. The privacy branch has no "en"
        // case, so English falls through to the default English privacy URL.
        if (TextUtils.isEmpty(type)) {
            // 用户协议
            if (currentLanguage.equals("zh-TW") || currentLanguage.equals("zh-HK")) {
                // 繁体中文（台湾/香港）
                webView.loadUrl("https://regional-terms.example/agreement/user.html");

            } else if (currentLanguage.equals("en")) {
                // 英语
                webView.loadUrl("https://global-terms.example/sdk/en/user_agreement.html");

            } else if (currentLanguage.equals("ja")) {
                // 日文
                webView.loadUrl("https://global-terms.example/sdk/Ja/user_agreement.html");

            } else if (currentLanguage.equals("ko")) {
                // 韩文
                webView.loadUrl("https://global-terms.example/sdk/kr/ysr_google_user_agreement.html");

            } else if ("TW".equals(country) || "HK".equals(country)) {
                // 台湾/香港地区
                webView.loadUrl("https://regional-terms.example/agreement/user.html");

            } else if (currentLanguage.equals("zh-CN") || "CN".equals(country)) {
                // 简体中文（中国）
                webView.loadUrl("https://global-terms.example/sdk/user_agreement.html");

            } else if (currentLanguage.equals("vi")) {
                // 越南语
                webView.loadUrl("https://global-terms.example/sdk/vn/ggo_ysr_vietnam_user_agreement.html");

            } else {
                // 默认英语
                webView.loadUrl("https://global-terms.example/sdk/en/user_agreement.html");
            }
        } else {
            // 隐私政策
            if (currentLanguage.equals("zh-TW") || currentLanguage.equals("zh-HK")) {
                webView.loadUrl("https://regional-terms.example/agreement/privacy.html");

            } else if (currentLanguage.equals("ja")) {
                webView.loadUrl("https://global-terms.example/sdk/Ja/privacy_policy.html");

            } else if (currentLanguage.equals("ko")) {
                webView.loadUrl("https://global-terms.example/sdk/kr/ysr_google_privacy_agreement.html");

            } else if ("TW".equals(country) || "HK".equals(country)) {
                // As in the user branch, TW and HK are tested before CN, so the regional page wins
                // for those two countries.
                webView.loadUrl("https://regional-terms.example/agreement/privacy.html");

            } else if (currentLanguage.equals("zh-CN") || "CN".equals(country)) {
                webView.loadUrl("https://global-terms.example/sdk/privacy_policy.html");

            } else if (currentLanguage.equals("vi")) {
                webView.loadUrl("https://global-terms.example/sdk/vn/ggo_ysr_vietnam_privacy_agreement.html");

            } else {
                webView.loadUrl("https://global-terms.example/sdk/en/privacy_policy.html");
            }
        }

        // Installed last, so it replaces the AgreementWebChromeClient set earlier.
        AgreementTitleChromeClient client = new AgreementTitleChromeClient(this);
        webView.setWebChromeClient(client);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history. Otherwise it goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // 点击返回按钮且有上一页，返回上一页
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        // 释放 WebView
        if (webView != null) {
            // The teardown order is: blank the page, clear the history, detach from the parent,
            // destroy, then null the field so a second call skips the block. super.onDestroy runs
            // last.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setTag(null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
