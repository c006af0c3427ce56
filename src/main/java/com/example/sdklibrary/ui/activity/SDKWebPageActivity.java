/*
 * Generic in-SDK web page: onCreate reads the "webUrl" and "pageTitle" extras, shows the title,
 * and loads the URL in a WebView with JavaScript, zoom, wide viewport and DOM storage turned on.
 * WebView clients from app.listeners receive this activity. JsBridge is registered as "androidjs"
 * so page scripts can send a JSON message asking the page to close.
 */
package com.example.sdklibrary.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanLogHelper;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.WebBackListener;
import app.listeners.WebTitleClient;
import app.listeners.ProgressChromeClient;
import app.listeners.ProgressChromeClientAlt;
import app.listeners.SdkWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description sdk webview 页面
 * @function 加载链接显示web页面
 */
public class SDKWebPageActivity extends BaseActivity {
    public final SDKWebPageActivity context = this;
    public WebView webView;
    public ImageView closeImage;


    public TextView titleText;


    /**
     * Taken from the "pageTitle" extra; an empty string leaves the layout's own title text in
     * place.
     */
    public String pageTitle;
    /**
     * Taken from the "webUrl" extra and passed unchanged to loadUrl.
     */
    public String webUrl;
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife SDKWebPayActivity onCreate");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(ResourceUtil.getLayoutId(context,"activity_sdk_web_page"), null);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            int screenA = LeLanConfig.screen_orientation;
            if (screenA == 1002) {
                Log.e("SDKWebPageActivity", "onCreate: 横屏" );
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (screenA == 1001) {
                Log.e("SDKWebPageActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        //拿值
        webUrl = getIntent().getStringExtra("webUrl");
        pageTitle = getIntent().getStringExtra("pageTitle");
        LeLanLog.d("SDKWebPageActivity ulr = " + webUrl);
        LeLanLogHelper.logMessage(new StringBuilder("SDKWebPageActivity pageTitle = "), pageTitle);
        closeImage = findViewById(ResourceUtil.getId(context,"page_close"));
        webView = findViewById(ResourceUtil.getId(context,"web_page"));
        titleText = findViewById(ResourceUtil.getId(context,"title"));
        // Only an exactly empty title is skipped.
        if (!"".equals(pageTitle)) {
            titleText.setText(pageTitle);
        }
        closeImage.setOnClickListener(new WebBackListener(this));

        webView.getSettings().setJavaScriptEnabled(true);

        LeLanLog.d("SDKWebPayActivity ulr = xxxxx");
        webView.loadUrl(webUrl);

        WebTitleClient webTitleClient = new WebTitleClient(SDKWebPageActivity.this); // 这里需要把当前活动的一个对象作为参数传入
        webView.setWebChromeClient(webTitleClient);
        // 设置WebView支持JavaScript
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setSupportZoom(true); // 启用缩放功能
        webView.getSettings().setBuiltInZoomControls(true); // 显示内置的缩放控件

        // 启用自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 仅在可调试构建中启用网页调试
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // 启用JavaScript自动打开新窗口（可选）
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // 启用DOM存储（可选）
        webView.getSettings().setDomStorageEnabled(true);

        // 混合内容兼容模式
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebChromeClient(new ProgressChromeClientAlt());
        // SdkWebViewClient takes this activity, so page navigation can be handled with access to
        // it.
        webView.setWebViewClient(new SdkWebViewClient(SDKWebPageActivity.this));
        // 添加JavaScript与Android互相调用的接口
        webView.addJavascriptInterface(new JsBridge(), "androidjs");
    }

    // JavaScript与Android互相调用的接口类
    public final class JsBridge {
        @JavascriptInterface
        public void messages(final String msg) {
            try {
                LeLanLog.d("WebPayActivity AndroidJS message=" + msg);
                JSONObject jsonObject = new JSONObject(msg);
                String value = jsonObject.getString("action");
                if (value.equals("GoBack")) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
