/*
 * Hosts a WebView that loads the Apple login URL from the SDK init info. onCreate binds two back
 * controls to listeners and builds an AccountCenterJsBridge that page scripts can reach under the
 * name "android". It then configures the WebView and loads the URL only when it is non-empty. The
 * back key walks the web history first, and onDestroy tears the WebView down. getRedirectUri
 * extracts the redirectURI query value from a URL.
 */
package com.example.sdklibrary.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.login.onAppleLoginStateListener;

import api.AccountCenterJsBridge;
import api.AgreementWebChromeClient;
import api.AgreementWebViewClient;

import app.listeners.AppleBindingFailureClickListener;
import app.listeners.AppleLoginWebViewClient;
import app.listeners.AppleWebBackClickListener;
import app.listeners.AppleWebChromeClient;

public class AppleLoginWebActivity extends BaseActivity {
    public final String logTag = "LeLan AppleLoginAAA";
    public final AppleLoginWebActivity activity = this;
    public AccountCenterJsBridge jsBridge;
    public TextView titleText;
    public WebView webView;
    /**
     * Static, so a single listener is shared by all instances and outlives any one activity.
     */
    public static onAppleLoginStateListener loginStateListener;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(ResourceUtil.getLayoutId(activity, "activity_apple_login"), null);
        setContentView(view);
        LeLanLog.d(logTag,"initView");
        String type = getIntent().getStringExtra("type");
        LinearLayout img_back = findViewById(ResourceUtil.getId(activity, "img_back"));
        img_back.setOnClickListener(new AppleWebBackClickListener(this));

        titleText = findViewById(ResourceUtil.getId(activity, "title"));
        LinearLayout layout_back = findViewById(ResourceUtil.getId(activity, "layout_back"));
        titleText = findViewById(ResourceUtil.getId(activity, "title"));
        layout_back.setOnClickListener(new AppleBindingFailureClickListener(this));
        webView = findViewById(ResourceUtil.getId(activity, "apple_login_view"));


        Log.d(logTag,"initWebView");
            jsBridge = new AccountCenterJsBridge(activity);

            WebSettings webSetting=webView.getSettings();
            //启用js
            webSetting.setDomStorageEnabled(true);
            webSetting.setJavaScriptEnabled(true);

            // Blocking network images and then clearing the flag leaves image loading enabled.
            webSetting.setBlockNetworkImage(true);
            webSetting.setBlockNetworkImage(false);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

            // 显示缩放按钮
            webSetting.setSupportZoom(true);
            webSetting.setBuiltInZoomControls(true);
            // 调整到适合屏幕的缩放
            webSetting.setUseWideViewPort(true);
            webSetting.setLoadWithOverviewMode(true);

            webSetting.setDomStorageEnabled(true);

            // Compatibility mode lets a page served over HTTPS load some HTTP content.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // A WebView keeps only the last client set, so these two clients are replaced a few
            // lines below by the Apple-specific ones; the bridge stays reachable through
            // addJavascriptInterface.
            webView.setWebViewClient(new AgreementWebViewClient(jsBridge));
            webView.setWebChromeClient(new AgreementWebChromeClient(jsBridge));
            webView.addJavascriptInterface( jsBridge ,"android");

            String lan = getResources().getConfiguration().getLocales().get(0).getLanguage();

        AppleWebChromeClient appleWebChromeClient = new AppleWebChromeClient(this);
        webView.setWebChromeClient(appleWebChromeClient);
        webView.setWebViewClient(new AppleLoginWebViewClient(this));
        // With no Apple login URL configured, the WebView stays blank.
        if (!TextUtils.isEmpty(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAppleLoginUrl())){
            webView.loadUrl(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAppleLoginUrl());
        }
    }

    @Override
    public final void onDestroy() {
        // The page is emptied, the history cleared and the view detached from its parent before
        // destroy; nulling the field keeps a second call from touching a destroyed view.
        if (webView != null) {//webView不为null说明页面有加载过，所以需要对应销毁
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);//清空内容

            webView.setTag(null);
            webView.clearHistory();
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }



    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; only when there is none does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // 如果历史记录不为空，且有上一个界面
            webView.goBack(); // 返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
    public final String getRedirectUri(String urlString) {


        String[] split = urlString.split("\\?", 2);  // 用 '?' 分割一次，保持URL的核心部分和查询参数部分

        // 检查是否成功分割
        if (split.length > 1) {
            String baseUrl = split[0]; // 基本URL部分
            String queryString = split[1]; // 查询参数部分

            // 分割查询参数
            String[] queryParams = queryString.split("&");

            // 遍历查询参数，找到包含 redirectURI 的参数
            for (String param : queryParams) {
                if (param.startsWith("redirectURI=")) {
                    String updatedParam = param.split("=", 2)[1];
                    return updatedParam;
                }
            }
        } else {
            Log.d(logTag,"没有找到分隔符 '?'。");
        }
        return null;
    }
}
