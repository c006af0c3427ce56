/*
 * Decides whether a privacy consent dialog must be shown and, if so, shows it as a full-screen
 * activity whose buttons record consent or close the game. checkAndShowAgreement first checks the
 * channel switch set by onAppAttach. It then runs checkAgreement, which reads the agreement JSON
 * from cache or fetches it, and praseData, which compares the JSON version with the version saved
 * in SharedPreferences. praseData calls onSuccessResult when no dialog is needed and onFailResult
 * when one is, and the failure path starts this activity for a result. The URLs, content, version
 * and showState are static, so values set by the static check are what onCreate, initView,
 * initData and updateView later read. The agree button saves the current version, which praseData
 * compares against next time.
 */
package com.taldalia.sdk.extension.plugin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.TaldaLiaExtraPlugin;
import com.taldalia.sdk.extension.plugin.data.MidData;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.extension.plugin.utils.LayoutUtils;
import com.taldalia.sdk.extension.plugin.utils.MidUtils;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.fendavel.tools.ApplicationInformationUtils;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Static members run before any instance exists and prepare the shared state; instance members
 * build and bind the dialog for one launch.
 */
public class PrivacyActivity extends Activity {

    /**
     * Sent to the detail screen as "markScreen"; onCreate sets it to false for landscape launches.
     */
    private static Boolean isPortrait = true;
    /**
     * Request code used when the dialog is started with startActivityForResult.
     */
    public static final int CODE_REQUEST = 9976;


    /**
     * Raw agreement JSON as last read from the cache; only logged and re-read here, never parsed
     * from this field directly.
     */
    private static String agreementData = "";
    private static String urlUser = "https://sdk.example/agreement.html?is_head=2";
    private static String urlPrivacy ="https://sdk.example/privacy.html?is_head=2";
    private static final String DEFAULT_URL_USER_AGGREEMENT="https://sdk.example/agreement.html?is_head=2";
    private static final String DEFAULT_URL_PRIVACY_AGGREEMENT="https://sdk.example/privacy.html?is_head=2";
    /**
     * Fallback HTML used when the JSON has no agreement_content; onCreate may replace it with a
     * coloured variant, which affects only later fallbacks.
     */
    private static  String DEFAULT_AGREENMENT_CONTENT = "感谢您下载本游戏。<br>我们非常重视您的隐私和个人信息保护。请您在使用我们（游戏）的服务前，认真阅读" +
            "<a href='https://sdk.example/agreement.html?is_head=2'>《用户服务协议》</a>和<a href='https://sdk.example/privacy.html?is_head=2'>《隐私政策》</a>，以清楚知悉我们申请获取的必要的权限和信息。\n当您点击接受/同意并开始使用产品服务时，即表示您已认真阅读、理解并同意前述协议和政策的条款内容，如您点击拒绝/不同意，将无法进入游戏。";

    /**
     * Copied from the default once at class load, so a later change to the default does not reach
     * this field unless praseData falls back again.
     */
    private static String agreementContent = DEFAULT_AGREENMENT_CONTENT;
    /**
     * Empty until a parse finds a "version" key; this exact value is what the agree button saves.
     */
    private static String agreementVersion = "";



    /**
     * State codes passed to showPrivacyDetail pick which stored URL and title to use; unrelated to
     * the SHOW_ constants below, which share the values 0 and 1.
     */
    public static final int USER_AGGREEMENT_DETAIL = 1;
    public static final int PRIVACY_AGGREEMENT_DETAIL = 0;
    /**
     * Values of showState, also passed as the code to the ResultListener from praseData.
     */
    public static final int SHOW_FIRST = 1;
    public static final int SHOW_UPDATE = 2;
    public static final int NOT_SHOW = 0;
    /**
     * Written by praseData and read by initData in the next launched instance, so the check must
     * finish before the activity is created.
     */
    private static  int showState;

    /**
     * Set by onAppAttach from the channel config; when true, checkAndShowAgreement grants approval
     * without any dialog.
     */
    private static  boolean shutdwonPopup = false;
    /**
     * Becomes true on every path that fires event 991004, and makes later checkAndShowAgreement
     * calls return at once.
     */
    public static boolean approveCallbacked = false;

    /**
     * Kept so the inner span class can start activities from this instance.
     */
    private final Context mContext = this;

    private TextView tvAgreementContent;
    private TextView btnAgree, btnDisagree;
    private ImageView privacyHintIcon;
    private LinearLayout privacyTitleLayout;
    private RelativeLayout privacyContentLayout;
    private TextView privacyTitle;
    private OnClickListener agreeListener, disagreeListener, confirmDisagreeListener;

    /**
     * ${urlUser} and ${urlPrivacy} are placeholders that initData replaces with the current static
     * URLs before the text is parsed as HTML.
     */
    private String confirmText = "不授权同意" +
            "<a href='${urlUser}'>《用户服务协议》</a>和<a href='${urlPrivacy}'>《隐私政策》</a>，将无法进入游戏。请问您是否同意《用户服务协议》和《隐私政策》？";
    private String updateText = "为了更好地向您提供服务，我们更新了<a href='${urlUser}'>《用户服务协议》</a>和<a href='${urlPrivacy}'>《隐私政策》</a>，请您认真阅读，" +
            "并确认是否接受我们的《用户服务协议》、《隐私政策》和服务。";


    /**
     * Loads the agreement JSON, from the cache if it is present and otherwise from a fetch, then
     * hands it to praseData, which reports to the listener. When the data comes from the fetch,
     * the listener fires from that callback, possibly after this method returns.
     */
    public static void checkAgreement(ResultListener listener) {
        // Without an SDK context the listener is never called, so neither the dialog nor the
        // approval event happens.
        if (TaldaLiaSDK.getInstance().getContext() == null) return;
        agreementData = MidData.getPrivacyData();
        if (TextUtils.isEmpty(agreementData)) {
            TaldaLiaExtraPlugin.getPackageInfo(new ResultListener() {
                @Override
                public void onSuccessResult(int code, String message) {
                    // Turns escaped "\/" sequences into plain slashes before caching, so the cache
                    // and the parsed links hold ordinary URLs.
                    message = message.replace("\\/", "/");
                    MidData.setPrivacyData(message);
                    praseData(MidData.getPrivacyData(),listener);
                }
                @Override
                public void onFailResult(int code, String message) {
                    // Nothing is cached on failure, so a later call fetches again. Parsing gets ""
                    // so the defaults and the stored version decide the popup.
                    message = message.replace("\\/", "/");
                    MidData.setPrivacyData("");
                    praseData("",listener);
                }
            });
        } else {
            // A non-empty cache skips the network entirely; the cached JSON is reused until
            // something clears it.
            praseData(MidData.getPrivacyData(),listener);
        }
        // Runs right after the fetch is started, so it may log the old cached value before the
        // callback updates it.
        TaldaLiaLog.d("checkAgreement agreementData: " + PrivacyActivity.agreementData);
    }


    /**
     * Fills the static URLs, content and version from the JSON, then picks showState by comparing
     * with the saved version. onFailResult means a dialog is needed and onSuccessResult means it
     * is not.
     */
    private static void praseData(String data,ResultListener listener) {
        TaldaLiaLog.d("PrivacyActivity praseData: " + data);

        // With empty input the statics keep whatever they held before: the initial defaults, or
        // values from an earlier parse.
        if(TextUtils.isEmpty(data)){
            TaldaLiaLog.d("后台无数据或接口异常，将使用默认配置");
        }else{
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optString yields "" for a missing key, so a JSON without these keys blanks the
                // URLs; only the content has a fallback.
                urlUser = jsonObject.optString("user_agreement");
                urlPrivacy = jsonObject.optString("privacy_agreement");
                agreementContent = jsonObject.optString("agreement_content");
                if(TextUtils.isEmpty(agreementContent)){
                    agreementContent = PrivacyActivity.DEFAULT_AGREENMENT_CONTENT;
                }
                // A JSON without "version" leaves agreementVersion as "", which the branches below
                // treat as "server gave no version".
                agreementVersion = jsonObject.optString("version");
            } catch (Exception e) {
                TaldaLiaLog.d("praseData error: " + e.getMessage());
            }
        }
        // "notSet" is only a sentinel meaning nothing was ever saved; an agreed empty version is
        // stored as "", so the two cases are kept apart.
        String prevVersion = TaldaLiaSDK.getInstance().getContext().getSharedPreferences("privacy_agreement", Context.MODE_PRIVATE)
                .getString("acceptedVersions","notSet");
        TaldaLiaLog.d("acceptedVersions:"+prevVersion+", currVersion:"+agreementVersion);
        String result = "";
        // Never agreed: always shows the first-time dialog, whatever the server returned.
        if(prevVersion.equals("notSet")){
            result="需要展示首次政策弹窗";
            showState = PrivacyActivity.SHOW_FIRST;
            listener.onFailResult(SHOW_FIRST,result);
        }else if(prevVersion.equals("")){
            if(agreementVersion.equals("")){
                result="接口上次返回空且被同意，本次也返回空，跳过弹窗";
                showState = PrivacyActivity.NOT_SHOW;
                listener.onSuccessResult(NOT_SHOW,result);

            }else{
                result="接口上次返回空且被同意，但本次有返回版本号，识别为更新";
                showState=PrivacyActivity.SHOW_UPDATE;
                listener.onFailResult(SHOW_UPDATE,result);
            }
        }else if(prevVersion.equals(agreementVersion)){
            result="上次同意版本跟本次接口返回版本一致，无需弹窗";
            showState = PrivacyActivity.NOT_SHOW;
            listener.onSuccessResult(NOT_SHOW,result);

        }else{
            if(agreementVersion.equals("")){
                result="接口请求失败，但上次已同意过协议，无需弹窗";
                showState = PrivacyActivity.NOT_SHOW;
                listener.onSuccessResult(NOT_SHOW,result);
            }else{
                result="上次同意版本跟本次接口返回版本不一致，识别为更新";
                showState=PrivacyActivity.SHOW_UPDATE;
                listener.onFailResult(SHOW_UPDATE,result);
            }
        }
        TaldaLiaLog.d("checkCallback: "+result);
    }

    /**
     * 调用此方法进行协议弹窗展示
     */
    public static  void checkAndShowAgreement() {
        // Once approval has been reported, repeat calls neither re-check nor fire the event again.
        if(approveCallbacked){
            TaldaLiaLog.d("approveCallbacked! skip");
            return;
        }
        // The channel config turned the dialog off, so approval is reported straight away with the
        // same event the agree button sends.
        if(shutdwonPopup){
            TaldaLiaLog.d("turn off checkAndShowAgreement");
            EventHandler.getInstance().onEvent(null, 991004, true, null, null);
            approveCallbacked=true;
            return;
        }
        // Approval path: the saved version matches, so the event fires without showing any UI.
        checkAgreement(new ResultListener() {
            @Override
            public void onSuccessResult(int code, String message) {
                TaldaLiaLog.d("已同意且协议版本无更新，直接初始化");
                EventHandler.getInstance().onEvent(null, 991004, true, null, null);
                PrivacyActivity.approveCallbacked=true;
            }

            @Override
            public void onFailResult(int code, String message) {
                // Waits one second and then launches the dialog for a result on the SDK context,
                // which must be an Activity for startActivityForResult. new Handler() binds to the
                // looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(TaldaLiaSDK.getInstance().getContext(), PrivacyActivity.class);
                        TaldaLiaSDK.getInstance().getContext().startActivityForResult(intent, PrivacyActivity.CODE_REQUEST);
                    }
                }, 1000L);
            }
        });
    }

    /**
     * Reports only whether approval was signalled in this process; the saved version on disk is
     * not consulted.
     */
    public static boolean isApproved() {
        return approveCallbacked;
    }

    private static final String CONFIG_FILE_NAME = "taldalia_channel_config.properties"; // 配置文件名

    /**
     * 读取渠道配置文件中的 PRIVACY_TYPE
     */
    public static void onAppAttach(Context context) {
        // A null context leaves the dialog enabled.
        if(context==null){
            return;
        }

        // A missing asset file throws into the catch below and leaves shutdwonPopup false. The
        // file is read as UTF-8 Properties.
        try {
            Properties props = new Properties();
            try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE_NAME), StandardCharsets.UTF_8)) {
                props.load(reader);
            }
            // Without a PRIVACY_TYPE key this is null, and switching on a null String throws
            // NullPointerException, which the outer catch absorbs, leaving the dialog on.
            String privacyType = props.getProperty("PRIVACY_TYPE");
            int type = -1;
            // Maps "1"→0, "2"→1, "3"→2 and anything else →-1; only 0 and 2 change behaviour below.
            switch (privacyType){
                case "1": type=0;
                    break;
                case "2": type=1;
                    break;
                case "3": type=2;
                    break;
                default:type=-1;
                    break;
            }
            // Type 0 turns off the dialog and also calls ignorePrivacy; type 2 only turns off the
            // dialog; types 1 and -1 keep it.
            switch (type){
                case 0:
                    shutdwonPopup=true;
                    ApplicationInformationUtils.getInstance().ignorePrivacy();
                    break;
                case 2:
                    shutdwonPopup=true;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes only the two URLs from the cached JSON; an empty or invalid cache throws in the
     * JSONObject constructor and leaves them unchanged.
     */
    public static void privacyUrlCache() {
        try {
            String str = MidData.getPrivacyData();
            TaldaLiaLog.d("privacyUrlCache，privacyData=" + str);
            JSONObject jsonObject = new JSONObject(str);
            urlUser = jsonObject.optString("user_agreement");
            urlPrivacy = jsonObject.optString("privacy_agreement");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务协议和隐私链接内容点击后新界面打开
     */
    public static void showPrivacyDetail(Context context, int state,String url) {
        TaldaLiaLog.d("showPrivacyDetail agreementData: " + PrivacyActivity.agreementData);
        TaldaLiaLog.d("showPrivacyDetail custom url: " + url);
        try {
            // The detail screen receives the URL, a title, and the orientation flag under
            // "markScreen".
            Intent intent = new Intent(context, PrivacyDetailActivity.class);
            intent.putExtra("markScreen", isPortrait);// 传屏幕参数
            switch (state) {
                case PRIVACY_AGGREEMENT_DETAIL:
                    // A caller URL is used only when it starts with "http" (so https as well);
                    // otherwise the URL from the last parse is used. Example: "" or "privacy.html"
                    // falls back to urlPrivacy.
                    if(TextUtils.isEmpty(url) || !url.startsWith("http")){
                        intent.putExtra("url",urlPrivacy);
                    }else{
                        intent.putExtra("url",url);
                    }
                    intent.putExtra("title","隐私协议");
                    break;
                case USER_AGGREEMENT_DETAIL:
                    if(TextUtils.isEmpty(url) || !url.startsWith("http")){
                        intent.putExtra("url",urlUser);
                    }else{
                        intent.putExtra("url",url);
                    }
                    intent.putExtra("title","游戏用户服务协议");
                    break;
                // Any other state opens nothing.
                default:
                    return;
            }

            // Exceptions from building or starting the intent are swallowed, so a failure here
            // shows nothing to the user.
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces a plain URLSpan so that a link tap opens the in-app detail screen with a title
     * instead of handing the URL to the system. As a non-static inner class it uses the enclosing
     * activity's context and startActivity.
     */
    private class MyURLSpan extends ClickableSpan {
        private final String mUrl;
        private final String mTitle;

        MyURLSpan(String url, String title) {
            mUrl = url;
            mTitle = title;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(mContext, PrivacyDetailActivity.class);
            intent.putExtra("markScreen", isPortrait);// 传屏幕参数
            intent.putExtra("url", mUrl);
            intent.putExtra("title", mTitle);
            startActivity(intent);
        }

        /**
         * The super call applies the default link colour and underline first; both are then
         * overridden so that links match the dialog's palette, with a separate colour for test
         * projects.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            if (LayoutUtils.getInstance().isTestProject(mContext)) {
                ds.setColor(0xFFFFCE4B);
            } else {
                ds.setColor(0xFF4892FF);// 统一颜色
            }
        }
    }

    /**
     * Saves the agreed version asynchronously with apply. Passing "" is stored as an empty string,
     * which praseData reads differently from the "notSet" default.
     */
    public static void updateAcceptedVersion(String version){
        SharedPreferences.Editor editor = TaldaLiaSDK.getInstance().getContext().
                getSharedPreferences("privacy_agreement",MODE_PRIVATE).edit();
        editor.putString("acceptedVersions",version);
        editor.apply();
    }

    /**
     * Must run after initView, because updateView uses the views and listeners bound there.
     * showState comes from the last praseData call; NOT_SHOW leaves the layout as inflated.
     */
    private void initData() {
        TaldaLiaLog.d("initData");
        // Placeholders are filled from the statics current at creation, so the links reflect the
        // most recent parse.
        confirmText = confirmText.replace("${urlUser}", urlUser).replace("${urlPrivacy}", urlPrivacy);
        updateText = updateText.replace("${urlUser}", urlUser).replace("${urlPrivacy}", urlPrivacy);

        if (showState == SHOW_FIRST) {//首次弹政策窗
            updateView("full");
        } else if(showState == SHOW_UPDATE){//升级弹政策窗
            updateView("update");
        }
    }

    /**
     * Fills the same statics as praseData, but without the version comparison or any listener, so
     * showState is left unchanged.
     */
    private static void initDataOnly() {
        isPortrait = MidUtils.getInstance().isScreenPortrait();
        agreementData = MidData.getPrivacyData();
        if (TextUtils.isEmpty(agreementData)) {
            // Fetches only when the cache is empty; on success the parse happens inside the
            // callback, after this method returns.
            TaldaLiaExtraPlugin.getPackageInfo(new ResultListener() {
                @Override
                public void onSuccessResult(int code, String message) {
                    message = message.replace("\\/", "/");
                    MidData.setPrivacyData(message);
                    agreementData = message;
                    try {
                        JSONObject jsonObject = new JSONObject(agreementData);
                        urlUser = jsonObject.optString("user_agreement");
                        urlPrivacy = jsonObject.optString("privacy_agreement");
                        agreementContent = jsonObject.optString("agreement_content");
                        if (TextUtils.isEmpty(agreementContent)) {
                            agreementContent = PrivacyActivity.DEFAULT_AGREENMENT_CONTENT;
                        }
                        agreementVersion = jsonObject.optString("version");
                    } catch (Exception e) {
                        TaldaLiaLog.d("praseData error: " + e.getMessage());
                    }
                }

                @Override
                public void onFailResult(int code, String message) {
                    message = message.replace("\\/", "/");
                    // On failure the failure message itself is cached, so later reads of the cache
                    // get that text instead of JSON.
                    MidData.setPrivacyData(message);
                }
            });
        }
    }

    /**
     * Looks up the views by name, fires event 991007, and creates the three button listeners. By
     * default the disagree button leads to the confirm screen.
     */
    private void initView() {
        TaldaLiaLog.d("initView");
        try {
            EventHandler.getInstance().onEvent(null, 991007, true, null, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            View root = this.getWindow().getDecorView();
            // Ids are resolved by name in the SDK context's package; a name that is not found
            // returns 0, and the matching findViewById then yields null.
            int agreementContentId = TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("tv_agreement_content", "id", TaldaLiaSDK.getInstance().getContext().getPackageName());
            int selectorAgreeId = TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("sy_btn_agree", "id", TaldaLiaSDK.getInstance().getContext().getPackageName());
            int selectorDisagreeId = TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("sy_btn_disagree", "id", TaldaLiaSDK.getInstance().getContext().getPackageName());
            int privacyHintIconId = TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("privacy_hint_icon", "id", TaldaLiaSDK.getInstance().getContext().getPackageName());
            int privacyTitleLayoutId = TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("privacy_title_layout", "id", TaldaLiaSDK.getInstance().getContext().getPackageName());
            int privacyContentLayoutId = TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("privacy_content_layout", "id", TaldaLiaSDK.getInstance().getContext().getPackageName());
            int privacyTitleId = TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("privacy_title", "id", TaldaLiaSDK.getInstance().getContext().getPackageName());

            tvAgreementContent = root.findViewById(agreementContentId);
            btnAgree = root.findViewById(selectorAgreeId);
            btnDisagree = root.findViewById(selectorDisagreeId);
            privacyHintIcon = root.findViewById(privacyHintIconId);
            privacyTitleLayout = root.findViewById(privacyTitleLayoutId);
            privacyContentLayout = root.findViewById(privacyContentLayoutId);
            privacyTitle = root.findViewById(privacyTitleId);

            // The agree button reports RESULT_OK, fires the approval event, marks approval, closes
            // the dialog and saves the version.
            agreeListener = new OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // setResult must come before finish for the result to reach the caller of
                    // startActivityForResult.
                    setResult(RESULT_OK, intent);
                    EventHandler.getInstance().onEvent(null, 991004, true, null, null);
                    PrivacyActivity.approveCallbacked = true;
                    finish();
                    // Still runs after finish, which only schedules the close; the saved
                    // agreementVersion is compared on the next check.
                    updateAcceptedVersion(agreementVersion);
                }
            };

            // The first refusal only switches to the confirm text and does not close anything.
            disagreeListener = new OnClickListener() {
                public void onClick(View v) {
                    updateView("confirm");
                }
            };

            // The final refusal returns result code 0, fires event 991008, and finishes both this
            // dialog and the SDK context activity.
            confirmDisagreeListener = new OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent();
                    setResult(0, intent);
                    EventHandler.getInstance().onEvent(null, 991008, true, null, null);
                    finish();// 关闭PrivacyActivity
                    TaldaLiaSDK.getInstance().getContext().finish();
                }
            };
            btnDisagree.setOnClickListener(disagreeListener);
            btnAgree.setOnClickListener(agreeListener);
        } catch (Exception e) {
            TaldaLiaLog.e("initView error: " + e.getMessage());
        }
    }

    /**
     * Swaps every http or https URLSpan in the view's text for a MyURLSpan that opens the detail
     * screen. The title is the link text with the 《 and 》 brackets removed, so a link reading
     * 《隐私政策》 gets the title 隐私政策.
     */
    private void setLinkClickIntercept(TextView textView) {
        CharSequence text = textView.getText();
        TaldaLiaLog.d("text:" + text);
        // updateView sets text with BufferType.SPANNABLE, so this branch is taken; any other text
        // is left untouched.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = null;
            try {
                sp = (Spannable) textView.getText();
            } catch (Exception ignored) {
            }
            if (sp == null) {
                TaldaLiaLog.d("sp 为空");
                return;
            }
            // Spans are read from the original text but written to a copy, so removing them does
            // not shift the positions still being read.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            if (urls.length == 0) {
                return;
            }
            final SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (final URLSpan span : urls) {
                String url = span.getURL();
                // Links that start with neither scheme keep their original URLSpan.
                if (url.indexOf("https://") != 0 && url.indexOf("http://") != 0) {
                    continue;
                }
                String title = textView.getText().toString()
                        .substring(sp.getSpanStart(span), sp.getSpanEnd(span)).replace("《", "")
                        .replace("》", "");
                MyURLSpan sp_ = new MyURLSpan(url, title);
                style.setSpan(sp_, sp.getSpanStart(span), sp.getSpanEnd(span),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Removes the copied URLSpan, so that only the custom span handles the tap.
                style.removeSpan(span);
            }
            textView.setText(style);
            // Without LinkMovementMethod, taps on ClickableSpans in a TextView are not delivered.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * Switches the dialog between three texts, "full", "update" and "confirm", and re-binds the
     * disagree button each time; any other value only logs. The layout parameters are edited in
     * place.
     */
    private void updateView(String type) {
        // The content container is assumed to sit in a RelativeLayout; the cast throws otherwise.
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) privacyContentLayout.getLayoutParams();
        switch (type) {
            case "update":
                TaldaLiaLog.d("updateView update");
                privacyTitle.setText("温馨提示");
                contentParams.height = MidUtils.getInstance().dip2px(TaldaLiaSDK.getInstance().getContext(), 215);
                tvAgreementContent.setText(Html.fromHtml(updateText), TextView.BufferType.SPANNABLE);
                setLinkClickIntercept(tvAgreementContent);
                // On an update the disagree button exits straight away with no confirm step, so
                // the confirm screen can be reached only from "full".
                btnDisagree.setOnClickListener(confirmDisagreeListener);

                btnDisagree.setText("退出游戏");
                btnAgree.setText("同 意");
                break;
            case "full":
                TaldaLiaLog.d("updateView full");
                privacyTitle.setText("用户协议和隐私政策");
                tvAgreementContent.setText(Html.fromHtml(agreementContent), TextView.BufferType.SPANNABLE);
                setLinkClickIntercept(tvAgreementContent);
                btnDisagree.setOnClickListener(disagreeListener);

                btnDisagree.setText("不同意");
                btnAgree.setText("同 意");
                break;
            case "confirm":
                TaldaLiaLog.d("updateView confirm");
                privacyTitle.setText("温馨提示");
                privacyTitleLayout.setGravity(Gravity.LEFT);
                // setMargins takes raw pixels, unlike the heights, which go through dip2px.
                contentParams.setMargins(60, 80, 60, 80);
                // Drops the bottom anchor so that CENTER_IN_PARENT can centre the box vertically.
                contentParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentParams.height = MidUtils.getInstance().dip2px(TaldaLiaSDK.getInstance().getContext(), 200);
                tvAgreementContent.setText(Html.fromHtml(confirmText), TextView.BufferType.SPANNABLE);
                setLinkClickIntercept(tvAgreementContent);
                privacyHintIcon.setVisibility(View.VISIBLE);
                btnDisagree.setOnClickListener(confirmDisagreeListener);

                btnDisagree.setText("退出游戏");
                btnAgree.setText("同 意");
                break;
            default:
                TaldaLiaLog.d("What are you doin?");
                break;
        }
    }

    /**
     * Ignoring Back, together with setFinishOnTouchOutside(false), leaves the two buttons as the
     * only way out.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Sets up the immersive full-screen window, picks the text variant, inflates the layout for
     * the current orientation, and then binds views before applying showState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both bars become transparent, and the flags below hide them with sticky immersive mode.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Test projects swap in texts with inline link colours; this must happen before initData
        // fills in the placeholders.
        if (LayoutUtils.getInstance().isTestProject(mContext)) {
            confirmText = "不授权同意" +
                    "<a href='${urlUser}' style=\"color: #FFB714\">《用户服务协议》</a>和<a href='${urlPrivacy}'  style=\"color: #FFB714\">《隐私政策》</a>，将无法进入游戏。请问您是否同意《用户服务协议》和《隐私政策》？";
            updateText = "为了更好地向您提供服务，我们更新了" +
                    "<a href='${urlUser}'  style=\"color: #FFB714\">《用户服务协议》</a>和<a href='${urlPrivacy}'  style=\"color: #FFB714\">《隐私政策》</a>，请您认真阅读，" +
                    "并确认是否接受我们的《用户服务协议》、《隐私政策》和服务。";
            // Changing the static default here does not change agreementContent, which was already
            // copied at class load.
            DEFAULT_AGREENMENT_CONTENT="感谢您下载本游戏。<br>我们非常重视您的隐私和个人信息保护。请您在使用我们（游戏）的服务前，认真阅读" +
                    "<a href='https://sdk.example/agreement.html?is_head=2' style=\"color: #FFB714\">《用户服务协议》</a>和" +
                    "<a href='https://sdk.example/privacy.html?is_head=2' style=\"color: #FFB714\">《隐私政策》</a>，" +
                    "以清楚知悉我们申请获取的必要的权限和信息。\n当您点击接受/同意并开始使用产品服务时，即表示您已认真阅读、理解并同意前述协议和政策的条款内容，如您点击拒绝/不同意，将无法进入游戏。";
        }
        // requestWindowFeature must come before the content view is set, which is why this block
        // runs before setContentView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // From Android P on, the layout also draws into display-cutout short edges.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(lp);
            decorView = window.getDecorView();
            int uiOptions = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        // super.onCreate is called only after the window flags and features are set.
        super.onCreate(savedInstanceState);

        this.setFinishOnTouchOutside(false);
        try {
            int layoutId;
            // The layout name goes through transLayoutName and is resolved by getIdentifier in
            // this package. A name that is not found gives id 0, and setContentView then throws
            // into the catch below.
            if (!MidUtils.getInstance().isScreenPortrait()) {// 横屏
                isPortrait = false;
                layoutId = getResources().getIdentifier(
                        LayoutUtils.getInstance().transLayoutName(mContext, "taldalia_privacy_landscape"),
                        "layout", this.getPackageName());

                TaldaLiaLog.d("layoutName is " + LayoutUtils.getInstance().transLayoutName(mContext, "taldalia_privacy_landscape"));
            } else {// 竖屏
                layoutId = getResources().getIdentifier(
                        LayoutUtils.getInstance().transLayoutName(mContext, "taldalia_privacy_portrait"),
                        "layout", this.getPackageName());

                TaldaLiaLog.d("layoutName is " + LayoutUtils.getInstance().transLayoutName(mContext, "taldalia_privacy_portrait"));
            }
            // Order matters: the layout first, then initView to find the views, then initData to
            // fill them according to showState.
            setContentView(layoutId);
            initView();
            initData();
        } catch (Exception e) {
            TaldaLiaLog.e("PrivacyHelper onCreate error: " + e.getMessage());
        }
    }
}
