/*
 * Shows a protocol or privacy page from a URL in a full-screen WebView, with an optional title and
 * a text view that closes the activity. onCreate first sets the window up for edge-to-edge
 * immersive display and then calls super. It then reads the "markScreen", "url" and "title" extras
 * and inflates a portrait or landscape layout resolved by name. Only after that does it run
 * initViews and then initListeners, because both rely on the views of that layout and on the
 * fields filled from the intent. View ids are looked up at runtime by resource name through the
 * SDK singleton's context, not through generated constants.
 */
package com.taldalia.sdk.extension.plugin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.utils.LayoutUtils;
import com.taldalia.sdk.log.TaldaLiaLog;

public class PrivacyDetailActivity extends Activity {

    /**
     * The activity itself, used as the context for translating the layout name in onCreate.
     */
    private Context mContext = this;

    private WebView wvProtocolContent;
    private TextView syBtnProtocol; //return
    private TextView tvTitle;//protocol title
    private String protocolUrl;//protocol url
    private String mTitle;

    /**
     * Depends on initViews having already assigned syBtnProtocol from the inflated layout.
     */
    private void initListeners() {

        syBtnProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyDetailActivity.this.finish();
            }
        });
    }

    /**
     * Finds the views, starts loading protocolUrl, then configures the WebView. Any exception
     * along the way is logged and leaves the remaining setup undone.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        try {
            View decorView = getWindow().getDecorView();

            // Ids are resolved by name against the package of the SDK singleton's context, so the
            // layout must define views with exactly these names.
            tvTitle = decorView.findViewById(TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("privacy_title", "id", TaldaLiaSDK.getInstance().getContext().getPackageName()));
            // The intent's title replaces the layout's text only when non-empty; otherwise the
            // layout's own text stays.
            if (!TextUtils.isEmpty(mTitle)) tvTitle.setText(mTitle);

            wvProtocolContent = decorView.findViewById(TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("wv_protocol_content", "id", TaldaLiaSDK.getInstance().getContext().getPackageName()));
            syBtnProtocol = decorView.findViewById(TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("sy_btn_protocol", "id", TaldaLiaSDK.getInstance().getContext().getPackageName()));

            // With a null or empty URL nothing is loaded and the WebView stays blank.
            if (!TextUtils.isEmpty(protocolUrl))
                wvProtocolContent.loadUrl(protocolUrl);

            // JavaScript is enabled so that the style script injected after each page load can
            // run.
            WebSettings webSettings = wvProtocolContent.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setAllowFileAccess(false);
            webSettings.setDomStorageEnabled(true);

            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // This second call overrides the first, so SINGLE_COLUMN is the algorithm in effect.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setBlockNetworkImage(false);

            wvProtocolContent.setHorizontalScrollBarEnabled(false);

            // Colour 0 is fully transparent, and alpha 0 on the background drawable keeps the
            // WebView from painting its own backdrop over the layout.
            wvProtocolContent.setBackgroundColor(0);
            wvProtocolContent.getBackground().setAlpha(0);

            // Fixes text zoom at 100 percent so page text is not scaled.
            wvProtocolContent.getSettings().setTextZoom(100);
            wvProtocolContent.getSettings().setDefaultTextEncodingName("utf-8");


            // After each page load, runs a script that adds a style element with id
            // eyeshield_color_css forcing every element's background to #f0f0f0. If that element
            // already exists, the script rewrites its text instead, so repeated loads do not stack
            // duplicate styles.
            wvProtocolContent.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView,url);

                    wvProtocolContent.loadUrl("javascript: (function () { if (!document.getElementById('eyeshield_color_css')) { var head = document.getElementsByTagName('HEAD').item(0); var style = document.createElement('style'); style.id = 'eyeshield_color_css'; style.type = 'text/css'; style.innerText = \"*{background-color:#f0f0f0 !important;}\"; head.appendChild(style); }else{ document.getElementById('eyeshield_color_css').innerText = \"*{background-color:#f0f0f0 !important;}\"; } })();");

                }
            });
            wvProtocolContent.setWebChromeClient(new WebChromeClient());
        } catch (Exception e) {
            TaldaLiaLog.e("initViews error："+e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup comes before super.onCreate and setContentView, because
        // requestWindowFeature must be called before content is set. The immersive sticky flags
        // hide the status and navigation bars until the user swipes.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);


        // From API 26 the title is removed and FLAG_FULLSCREEN is set, and from API 28 layout
        // extends into short-edge display cutouts. LAYOUT_FULLSCREEN is OR-ed onto the current
        // flags so the immersive flags set above are kept. Below API 26 only FLAG_FULLSCREEN is
        // added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(lp);
            int uiOptions = window.getDecorView().getSystemUiVisibility();
            int newUiOptions = uiOptions;
            newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(newUiOptions);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // Touches outside the window do not close the activity.
        setFinishOnTouchOutside(false);
        try {
            Intent intent = getIntent();
            // markScreen defaults to true, which picks the portrait layout; false picks the
            // landscape one. Both names go through transLayoutName before the lookup.
            boolean markScreen = intent.getBooleanExtra("markScreen",true);
            protocolUrl = intent.getStringExtra("url");
            mTitle = intent.getStringExtra("title");
            setContentView(markScreen ? getResources().getIdentifier(LayoutUtils.getInstance().transLayoutName(mContext,"taldalia_privacy_portrait_protocol"), "layout", getPackageName()) :
                                          getResources().getIdentifier(LayoutUtils.getInstance().transLayoutName(mContext,"taldalia_privacy_landscape_protocol"), "layout", getPackageName()));
            initViews();
            initListeners();
        } catch (Exception e) {
            // An error while reading the intent or inflating is only logged, leaving the activity
            // open without its content.
            TaldaLiaLog.e("PrivacyDetailActivity onCreate error: " + e.getMessage());
        }
    }

}
