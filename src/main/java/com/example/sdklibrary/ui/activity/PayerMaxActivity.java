/*
 * Shows a payment page in a WebView. onCreate reads the page URL and a payment type from the
 * launching intent, titles the screen by that type and sets up the WebView. It hands page
 * navigation to PayerMaxWebViewClient, the back button to PayerMaxBackClickListener and page
 * messages to the androidjs bridge. The static helpers shouldOverrideUrl and openExternalIntent
 * take this activity as an argument. They use its allowedSchemes to decide which URLs stay in the
 * WebView and which are sent to other apps.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import app.listeners.BlankWebChromeClient;
import app.listeners.PayerMaxBackClickListener;
import app.listeners.PayerMaxChromeClient;
import app.listeners.PayerMaxWebViewClient;
import app.listeners.SilentWebChromeClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayerMaxActivity extends BaseActivity {

    /**
     * Reference to this instance; the static helpers reach the context through it, as in
     * activity.activity.getPackageManager().
     */
    public final PayerMaxActivity activity = this;
    public TextView titleView;
    public RelativeLayout goBackView;
    public WebView webView;
    public String payUrl;
    public String payType;
    //URL协议白名单
    public final List<String> allowedSchemes = Arrays.asList("http","https");
    public static final int NO_FLAG = 0;

    // 解析 key=value&key=value 形式的参数
    public static HashMap<String, String> parseUrlParams(String params) throws UnsupportedEncodingException {
        HashMap<String, String> map = new HashMap<>();
        for (String pair : params.split("&")) {
            // Splits at the first '=', so "a=b=c" gives key a and value "b=c". A pair with no '=',
            // such as "c" in "a=1&c", is skipped, and an empty input gives an empty map.
            int index = pair.indexOf("=");
            if (index < 0) continue;
            // Key and value are each URL-decoded as UTF-8, so "b=x%20y" and "b=x+y" both give "x
            // y". A repeated key keeps the value that comes last.
            map.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"),
                    URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
        }
        return map;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.d("xxxxxxxxxxxxxxxxx PayerMaxActivity");

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(activity, "activity_web_pay"), null);
        // Orientation is requested only on devices not running API 26. A screen_orientation of
        // 1002 asks for landscape and 1001 for portrait; any other value leaves the manifest's
        // setting.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002){
                Log.e("PayerMaxActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001){
                Log.e("PayerMaxActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        // Either extra may be absent; payUrl is passed to loadUrl as it is.
        payUrl = getIntent().getStringExtra("web_pay_url");
        payType= getIntent().getStringExtra("payType");
        goBackView = findViewById(ResourceUtil.getId(activity, "smsphone_goback"));
        webView = findViewById(ResourceUtil.getId(activity, "web_pay"));
        titleView=(TextView) findViewById(ResourceUtil.getId(activity, "title"));

        // Any payType other than paypal or payermax, null included, is titled Razer Gold.
        if ("paypal".equals(payType)){
            titleView.setText("Paypal");
        }
        else if ("payermax".equals(payType)){
            titleView.setText("PayerMax");
        }else {
            titleView.setText("Razer Gold");
        }

        goBackView.setOnClickListener(new PayerMaxBackClickListener(this));

        //开启WebView支持JS交互
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置支付URL
        webView.loadUrl(payUrl);
        PayerMaxChromeClient e = new PayerMaxChromeClient(this);
        webView.setWebChromeClient(e);
        webView.getSettings().setJavaScriptEnabled(true);//先允许JS使用
        webView.getSettings().setSupportZoom(true);//support Zoom for webview api
        webView.getSettings().setBuiltInZoomControls(true);//support to zoom of webview page
        webView.getSettings().setLoadWithOverviewMode(true);//support to zoom of webview page

        // Remote debugging of WebView content is switched on only when the app is built
        // debuggable, with FLAG_DEBUGGABLE set in its ApplicationInfo. The setting applies to
        // every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用 localstorage
        webView.getSettings().setDomStorageEnabled(true);
        //设置不用系统默认字体大小
        webView.getSettings().setTextZoom(100);
        //将图片调整到适合 webView 的大小
        webView.getSettings().setUseWideViewPort(true);

        // In compatibility mode the platform decides which insecure http subresources an https
        // page may load, instead of blocking all of them.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Each setWebChromeClient call replaces the previous client, so the SilentWebChromeClient
        // set last is the one in effect.
        webView.setWebChromeClient(new BlankWebChromeClient());
        webView.setWebChromeClient(new SilentWebChromeClient());
        webView.setWebViewClient(new PayerMaxWebViewClient(this));
        // Page script reaches AndroidJsBridge as window.androidjs and calls it as
        // androidjs.messages(json).
        webView.addJavascriptInterface(new AndroidJsBridge(), "androidjs");
    }


    public final class AndroidJsBridge {
        @JavascriptInterface
        public void messages(String message) {
            try {
                LeLanLog.d("WebPayActivity AndroidJS message=" + message);

                JSONObject jsonObject = new JSONObject(message);
                String action = jsonObject.getString("action");
                if (action.equals("GoBack")) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public static void openExternalIntent(PayerMaxActivity activity, String past) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(past));
            List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean isMarket = false;
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo.activityInfo.packageName.equals("com.android.vending")) {
                    isMarket = true;
                    break;

                }
            }
            if (isMarket) { //应用市场
                intent.setPackage("com.android.vending");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                // A null activity makes the first attempt throw; this check keeps the retry from
                // throwing again.
                if (activity != null && !TextUtils.isEmpty(past)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(past));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            } catch (Exception ee) {}
        }
    }

    /**
     * intent处理：
     * 1.询问外部程序处理scheme
     * 2.使用外部程序打开此URL
     * 3.没有外部程序时使用fallback链接
     *
     * @param activity
     * @param view
     * @param past
     * @return
     */
    public static boolean shouldOverrideUrl(PayerMaxActivity activity, WebView view, String past) {
        // True means the URL was handled here and the WebView must not load it; false lets the
        // WebView load it. An empty URL is left to the WebView.
        if (TextUtils.isEmpty(past)) {
            return false;
        }
        final Uri parsedUri = Uri.parse(past);
        if (parsedUri == null) {
            return false;
        }

        // An intent: URI carries its target and extras in its fragment, and Intent.parseUri
        // rebuilds an Intent from it.
        if ("intent".equals(parsedUri.getScheme())) {
            try {
                Intent intent = android.content.Intent.parseUri(parsedUri.toString(),
                        Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    // Adding BROWSABLE and clearing the component and selector leaves only
                    // activities that accept browser links able to match. The URI cannot name a
                    // specific component to start.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    PackageManager packageManager = activity.activity.getPackageManager();
                    // MATCH_DEFAULT_ONLY matches only handlers that declare CATEGORY_DEFAULT,
                    // which are the ones startActivity would use.
                    ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (info != null) {
                        activity.activity.startActivity(intent);
                        return true;
                    } else {
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if (!TextUtils.isEmpty(fallbackUrl)) {
                            if (fallbackUrl.startsWith("market://")) {
                                openExternalIntent(activity.activity, fallbackUrl);
                                return true;
                            }
                            view.loadUrl(fallbackUrl);
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        //处理非http和https开头的URL
        if (!activity.allowedSchemes.contains(parsedUri.getScheme())) {
            // Any URL whose scheme is not exactly http or https, such as tel:, mailto: or a URL
            // with no scheme, is offered to other apps with ACTION_VIEW. A failure such as no
            // handler is ignored.
            BaseActivity context = activity.activity;
            if (context != null && !TextUtils.isEmpty(past)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(past));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
            // True is returned even if no app took the URL, so these schemes never load in the
            // WebView.
            return true;
        }
        return false;
    }

}
