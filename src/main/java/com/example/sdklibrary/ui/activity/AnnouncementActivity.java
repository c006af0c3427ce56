/*
 * Shows an announcement whose code, title and HTML body are read from static LeLanConfig fields.
 * onCreate finishes at once unless AnnouncementCode is 0 and AnnouncementContent is non-empty.
 * Otherwise it binds the close, today-notice and participate controls, configures the WebView and
 * loads the body wrapped between a fixed HTML head and tail. getResources is overridden so every
 * resource lookup first applies the screen-adaptation design size from ScreenAdaptConfig.
 */
package com.example.sdklibrary.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanLogHelper;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.AnnouncementCheckClick;
import app.listeners.AnnouncementConfirmClick;
import app.listeners.EmptyClickListener;

import com.example.sdklibrary.utils.screenadapt.DisplayMetricsInfo;

import com.example.sdklibrary.utils.screenadapt.AutoSizeAdapter;
import com.example.sdklibrary.utils.screenadapt.ScreenAdaptConfig;

/**
 * 公告
 */

public class AnnouncementActivity extends BaseActivity {

    public TextView titleText;

    public ImageView closeImage,todayNoticeImage;

    public WebView contentWebView;
    public final AnnouncementActivity activity = this;
    public LinearLayout noticeLayout;
    /**
     * Starts false and is public, so the today-notice listener, which is given the activity, can
     * reach it.
     */
    public boolean todaySelected = false;
    public Button participateButton;
    /**
     * Filled in onCreate with the fixed wrapper; the announcement HTML is placed between htmlHead
     * and htmlTail.
     */
    public String htmlTail,htmlHead;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AnnouncementActivity onCreate ");
        this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(ResourceUtil.getLayoutId(activity, "announcement_activity"), null);
        // The layout is set before the finish checks below, so it is inflated even when the
        // activity closes right away.
        setContentView(view);

        // API level 26 requests no orientation; on other levels 1002 gives landscape and 1001
        // portrait.
        if ((Build.VERSION.SDK_INT == 26)){
        }else {
            if (LeLanConfig.screen_orientation == 1002){
                Log.e(AnnouncementActivity.class.getSimpleName(), "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if (LeLanConfig.screen_orientation == 1001){
                Log.e(AnnouncementActivity.class.getSimpleName(), "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }


        try {
            // Blocks the calling thread for 150 ms before LeLanConfig is read; an interrupt only
            // logs its message and the method carries on.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            LeLanLog.d("线程沉睡" + e.getMessage());
        }
        LeLanLog.i("ActivityLife AnnouncementActivity LeLanSDK.getInstance().getAnnouncement().getCode()=" + LeLanConfig.AnnouncementCode);
        // There are two ways to close without showing anything: a non-zero code finishes in the
        // else branch below, and a code of 0 with a null or empty body finishes here. Views are
        // bound only on the path that shows the announcement, so the view fields stay null
        // otherwise.
        if (LeLanConfig.AnnouncementCode == 0) {
            if (TextUtils.isEmpty(LeLanConfig.AnnouncementContent)) {
                finish();
            } else {
                closeImage = findViewById(ResourceUtil.getId(activity, "ann_close"));
                titleText = findViewById(ResourceUtil.getId(activity, "ann_title"));
                contentWebView = findViewById(ResourceUtil.getId(activity, "announcement_content"));
                noticeLayout = findViewById(ResourceUtil.getId(activity,"announcement_notice"));
                todayNoticeImage = findViewById(ResourceUtil.getId(activity,"today_notice_select"));
                participateButton = findViewById(ResourceUtil.getId(activity,"participate_activity"));

                noticeLayout.setOnClickListener(new AnnouncementCheckClick(this));
                closeImage.setOnClickListener(new AnnouncementConfirmClick(this));
                participateButton.setOnClickListener(new EmptyClickListener());
                // Scrollbars are set to overlay and then disabled in both directions, so none is
                // drawn over the content.
                contentWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                contentWebView.setHorizontalScrollBarEnabled(false);
                contentWebView.setVerticalScrollBarEnabled(false);
                WebSettings settings = contentWebView.getSettings();
                //为页面设置一个合适的缩放比
                settings.setUseWideViewPort(true);
                //适应大页面屏幕
                settings.setLoadWithOverviewMode(true);
                //启用JavaScript
                settings.setJavaScriptEnabled(true);
                settings.setSavePassword(false);
                // The single-column layout, together with the wide viewport and overview mode set
                // above, fits the page to the WebView width.
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                //支持缩放。
                settings.setSupportZoom(true);
                LeLanLogHelper.logMessage(new StringBuilder("ann_title="), LeLanConfig.AnnouncementTitle);
                titleText.setText(LeLanConfig.AnnouncementTitle);

                // The head fixes the viewport at device width with scaling locked. It wraps the
                // body in a div whose font size, line height and padding are in vw units, so text
                // scales with the screen width.
                htmlHead = "<!DOCTYPE html>\n" + "<html lang=\"en\">\n" + "<head>\n" + "    <meta charset=\"UTF-8\">\n" + "    <meta name=\"renderer\" content=\"webkit\">\n" + "    <meta name=\"wap-font-scale\" content=\"no\">\n" + "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\"/>\n" + "    <meta name='viewport'\n" + "          content='width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/>\n" + "</head>\n" + "<body>\n" + "\n" + "<div style=\"width: 100%;height: auto;overflow-x:hidden;position: relative;font-size: 3.47vw;line-height: 6vw; color: #444;box-sizing: border-box;padding: 2vw 2.5vw;\">";
                // When the page loads, the tail sets max-width 100% on every img, div and p
                // element so wide content cannot overflow horizontally; setAttribute replaces any
                // inline style those elements carried.
                htmlTail =  "</div>\n" + "<script>window.onload = function () {\n" + "    var imgArr = document.getElementsByTagName('img');\n" + "    var divArr = document.getElementsByTagName('div');\n" + "    var pArr = document.getElementsByTagName('p');\n" + "    setMaxWidth(divArr);\n" + "    setMaxWidth(pArr);\n" + "    setMaxWidth(imgArr);\n" + "\n" + "    function setMaxWidth(obj) {\n" + "        for (var i = 0; i < obj.length; i++) {\n" + "            obj[i].setAttribute('style', 'max-width: 100%!important');\n" + "        }\n" + "    }\n" + "}</script>\n" + "\n" + "</body>\n" + "</html>";

                    // Both the base URL and the history URL are null; the combined HTML is passed
                    // as UTF-8 text.
                    contentWebView.loadDataWithBaseURL(null,htmlHead + LeLanConfig.AnnouncementContent + htmlTail,
                            "text/html","UTF-8",null);
            }

        } else {
            finish();
        }
    }

    @Override
    public final Resources getResources(){
        Resources resources = super.getResources();
        SparseArray<DisplayMetricsInfo> mCache = AutoSizeAdapter.displayMetrics;
        // Each call re-applies the design size to the Resources before returning them: the design
        // width in dp when baseOnWidth is true, otherwise the design height.
        if(ScreenAdaptConfig.getInstance().baseOnWidth){
            final int designWidth = ScreenAdaptConfig.getInstance().designWidthInDp;
            // A design size of 0 or below throws IllegalArgumentException, and since resource
            // lookups go through this method, a missing manifest value makes the screen fail at
            // its first resource access.
            if (designWidth > 0) {
                AutoSizeAdapter.applyDesign(resources,designWidth, true);
            } else {
                throw new IllegalArgumentException("you must set design_width_in_dp  in your AndroidManifest file");
            }
        }else {
            final int designHeight = ScreenAdaptConfig.getInstance().designHeightInDp;
            if (designHeight > 0) {
                AutoSizeAdapter.applyDesign(resources,designHeight, false);
            } else {
                throw new IllegalArgumentException("you must set design_height_in_dp  in your AndroidManifest file");
            }
        }
        // Returns the activity's Resources after applyDesign has run on them.
        return super.getResources();
    }
}
