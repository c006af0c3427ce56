/*
 * Keeps the SDK's process-wide state in one lazily made singleton: the game activity, the game's
 * listener, the server's init info and the current login. initData must run first; it stores the
 * activity and listener, starts the ad tracker and asks the server for init info in the
 * background. onInitResult then shows a retry or maintenance dialog, or reports success and loads
 * the store products. Login, switch, binding and pay open screens from that state, and the
 * screens' results come back through onCallback, which updates the state and tells the game.
 */
package com.example.sdklibrary.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.example.sdklibrary.bean.BindingTypeBean;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.GoodIdsInfo;
import com.example.sdklibrary.bean.GoodsBean;
import com.example.sdklibrary.bean.LeLanInitInfo;
import com.example.sdklibrary.bean.LeLanInitInfoBuilder;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.PlayerInfo;
import com.example.sdklibrary.bean.RegistrationInfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.listener.ConsumeRewardCallback;
import com.example.sdklibrary.listener.GoodIdsInfoListener;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.TranslateCallback;
import com.example.sdklibrary.listener.purchase.QueryRewardCallback;
import com.example.sdklibrary.ui.activity.AccountAuto;
import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.ChoosePayType;
import com.example.sdklibrary.ui.activity.SwitchAccountActivity;
import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.ui.activity.SystemmaintenanceActivity;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.ui.activity.UserTermsActivity;
import com.example.sdklibrary.ui.activity.VNRealNameActivity;
import com.example.sdklibrary.ui.activity.WelcomeActivity;
import com.example.sdklibrary.utils.GpEvaluateUtil;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.MultiLanguageUtil;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.TranslateUtils;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.Util;
import com.example.sdklibrary.utils.VerifyOrderUtils;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.login.FaceBookShare;
import com.example.sdklibrary.utils.login.FbICallback;
import com.example.sdklibrary.utils.pay.GooglePlayHelper;
import com.example.sdklibrary.utils.pay.MolPayUtils;
import com.example.sdklibrary.utils.pay.MyCardPayUtils;
import com.example.sdklibrary.utils.pay.PayMentUtils;
import com.example.sdklibrary.utils.pay.SDKWebPayUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;
import com.taldalia.ad.SYAction;
import com.taldalia.ad.utils.HttpMap;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.tiktok.TikTokBusinessSdk;
import com.android.billingclient.api.SkuDetails;

import app.dialog.CancelClickListener;
import app.dialog.ChainedDismissListener;
import app.dialog.ConfirmCloseListener;
import app.dialog.LoginClickListener;
import app.dialog.LoginLoadingDialog;
import app.dialog.SystemMaintenanceDialog;
import app.dialog.WarningDialog;
import app.sdk.async.GoodIdsBackgroundTask;
import app.sdk.async.GoodIdsPostExecute;

import api.WebServerApi2;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The LeLan SDK's entry point: init, login screens, exit, switch, binding, pay, and the results
 * the screens send back (GeneralUtils.sendMessageToCallback), which reach the game's listener.
 */
public class LeLanSDK {

    /**
     * volatile lets getInstance's double-checked creation hand other threads a fully built object.
     */
    private static volatile LeLanSDK instance;

    /**
     * The game activity the SDK was started from; SDK screens and dialogs open on it.
     */
    public Activity mContext;

    /**
     * Set only by initData, and most results are delivered through it, so initData has to run
     * before any call that reports to the game.
     */
    private ILeLanSDKListener listener;

    /**
     * Made from LeLanConfig when the SDK object is made, so it is there before WebServerApi2 loads.
     */
    private final CommonParameter commonParameter;

    /**
     * Null until the first init reply arrives. login treats null the same as a failed init.
     */
    private LeLanInitInfo leLanInitInfo;

    /**
     * Set only when onCallback receives a login result (4). Until the first login it is null, and
     * isBinding, openBinding, submitExtraData and the chat paths test it before use.
     */
    private LoginData loginData;

    /**
     * Kept so that a retry through initnetwork can close the dialog that is open before asking the
     * server again.
     */
    private NetworkErrorDialog networkErrorDialog;

    /**
     * Kept after a share starts so that onActivityResult can hand the share's activity result back
     * to it.
     */
    private FaceBookShare faceBookShare;

    /**
     * Built with the main looper when the singleton is made, so login can send to it from any
     * thread.
     */
    private final TryLoginHandler tryLoginHandler = new TryLoginHandler();

    private LeLanSDK() {
        // LeLanConfig's values are read once here, with numeric ids turned into strings. Later
        // changes to those fields do not reach the common parameters.
        commonParameter = new CommonParameter(String.valueOf(LeLanConfig.project_id), String.valueOf(LeLanConfig.app_id),
                LeLanConfig.lelan_version, String.valueOf(LeLanConfig.ad_channel_id), LeLanConfig.app_secret,
                String.valueOf(LeLanConfig.channel_id));
    }

    public static LeLanSDK getInstance() {
        // The first check, outside the lock, skips locking once the instance exists. The second
        // check, inside the lock, stops two threads that both saw null from each making an
        // instance.
        if (instance == null) {
            synchronized (LeLanSDK.class) {
                if (instance == null) {
                    instance = new LeLanSDK();
                }
            }
        }
        return instance;
    }

    public Activity getContext() {
        return mContext;
    }

    public CommonParameter getCommonParameter() {
        return commonParameter;
    }

    public LeLanInitInfo getLeLanInitInfo() {
        return leLanInitInfo;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    /**
     * 初始化: 1001 portrait, 1002 landscape. The server's init info arrives in the background;
     * the listener hears onInitSuccess once it says the SDK may run.
     */
    public void initData(Activity activity, int screenOrientation, ILeLanSDKListener listener) {
        // These are stored before anything else because onInitResult and every dialog and screen
        // opened later use mContext and listener.
        this.mContext = activity;
        this.listener = listener;
        LeLanConfig.screen_orientation = screenOrientation;
        // The device id is written under "phoneimei" on every init, replacing any value stored
        // before.
        SharedPreferencesUtils.setParam(activity, "phoneimei", Util.getImei(activity));
        GpEvaluateUtil.getInstance().init(activity);
        SYAction.getInstance().initSYAction(activity, false);
        // the game is already started and in front when it starts the SDK: play time counts from here
        SYAction.getInstance().onStart(activity);
        SYAction.getInstance().onResume(activity);
        // false marks a first request, so no network dialog is closed.
        initnetwork(false);
    }

    /**
     * Asks the server for the init info; a retry (the network dialog's button) closes that dialog
     * first.
     */
    public void initnetwork(boolean retry) {
        // Only a retry closes the dialog. Clearing the field leaves onInitResult free to make a
        // new dialog if this attempt fails too.
        if (retry && networkErrorDialog != null) {
            networkErrorDialog.dismiss();
            networkErrorDialog = null;
        }
        LeLanAsyncTask.<Void, Integer, LeLanInitInfo>newBuilder()
                .setDoInBackground(new IDoInBackground<Void, Integer, LeLanInitInfo>() {
                    @Override
                    public LeLanInitInfo doInBackground(IPublishProgress<Integer> publishProgress, Void... voids) {
                        try {
                            return WebServerApi2.initSdk();
                        } catch (Exception e) {
                            // Any exception is logged and becomes null, which onInitResult turns
                            // into a failed init info, so every attempt ends in one of its three
                            // paths.
                            LeLanLog.e("LeLanSDK initSdk " + e);
                            return null;
                        }
                    }
                })
                .setPostExecute(new IPostExecute<LeLanInitInfo>() {
                    @Override
                    public void onPostExecute(LeLanInitInfo info) {
                        onInitResult(info);
                    }
                })
                .start();
    }

    /**
     * Stores the init info and takes one of three paths. A failed reply shows the network dialog.
     * A maintenance value of "display" shows the maintenance dialog. Anything else fills the
     * announcement, tells the listener of success and fetches the products. onInitSuccess is
     * reached only on the third path.
     */
    private void onInitResult(LeLanInitInfo info) {
        // An unreadable reply counts as the server's 10001.
        leLanInitInfo = info != null ? info : new LeLanInitInfoBuilder().setCode(10001).setResult(false)
                .setMessage(LanguageUtils.lanuage(mContext, "syhw_server_exection_data_error")).createLeLanInitInfo();
        // isInit records that a reply arrived even when it failed, while initResult carries
        // whether it succeeded.
        LeLanConfig.isInit = true;
        LeLanConfig.initResult = leLanInitInfo.isResult();
        LeLanLog.d("LeLanSDK init result " + leLanInitInfo);
        if (!leLanInitInfo.isResult()) {
            // The dialog cannot be cancelled, so the player has to pick retry or exit. A retry
            // goes back through initnetwork, which closes this dialog first.
            networkErrorDialog = new NetworkErrorDialog(mContext, this);
            networkErrorDialog.show();
        } else if ("display".equals(leLanInitInfo.getLeLanMainTain())) {
            // This path gets the game's listener but calls neither onInitSuccess nor queryGoods.
            new SystemMaintenanceDialog(mContext, listener).show();
        } else {
            // the announcement screen (LeLanConfig.Announcement*) shows init's notice text
            LeLanConfig.AnnouncementCode = 0;
            LeLanConfig.AnnouncementTitle = LanguageUtils.lanuage(mContext, "syhw_announcement_title");
            LeLanConfig.AnnouncementContent = leLanInitInfo.getLeLanNoticeBrief();
            listener.onInitSuccess(leLanInitInfo.getCode(), leLanInitInfo.getMessage());
            // Products are queried only after a successful init without maintenance, so on the
            // other paths the price lookups find no store data.
            queryGoods();
        }
    }

    /**
     * The game's product ids from the server, then their store prices (GooglePlayHelper.skulists),
     * which getGoodsPrice and getCurrencyType read.
     */
    private void queryGoods() {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new GoodIdsBackgroundTask(new HashMap()))
                .setPostExecute(new GoodIdsPostExecute(new GoodIdsInfoListener() {
                    @Override
                    public void getBackGoodsInfosuccess(GoodIdsInfo goodIdsInfo) {
                        // A missing reply or data part skips the store query, so getGoodsPrice and
                        // getCurrencyType keep whatever store data they had before.
                        if (goodIdsInfo != null && goodIdsInfo.getData() != null) {
                            GooglePlayHelper.queryAllGoods(mContext, goodIdsInfo.getData().getProduct_id());
                        }
                    }
                }))
                .start();
    }

    /**
     * 登录: the terms screen first when the server shows terms and they were never accepted;
     * saved accounts with auto-login on go to the auto-login screen, otherwise the login screen.
     */
    public void login(Activity activity) {
        // A null init info (no reply yet) and a failed one are handled the same way: no screen
        // opens, and an empty message goes to the main-thread handler, which shows the try-login
        // dialog.
        if (leLanInitInfo == null || !leLanInitInfo.isResult()) {
            tryLoginHandler.sendEmptyMessage(0);
            return;
        }
        // Maintenance is checked before terms and auto-login, so it wins over both.
        if ("display".equals(leLanInitInfo.getLeLanMainTain())) {
            activity.startActivity(new Intent(activity, SystemmaintenanceActivity.class));
            return;
        }
        // Auto-login needs at least one saved account and the "flag" preference, which counts as
        // true when it was never stored.
        boolean isAuto = !UserUtils.getInstance().getSelectPhoneList(activity).isEmpty()
                && (Boolean) SharedPreferencesUtils.getParam(activity, "flag", true);
        // Terms are needed when the server shows them and "agree_terms" is not "yes"; a value that
        // was never stored reads as "".
        boolean needTerms = "display".equals(leLanInitInfo.getLeLanUserProtocol())
                && !"yes".equals(SharedPreferencesUtils.getParam(activity, "agree_terms", ""));
        // Worked cases: when terms are needed the terms screen opens whatever isAuto is; with no
        // saved accounts isAuto is false and the login screen opens; with saved accounts and flag
        // true the auto-login screen opens.
        Intent intent = new Intent(activity, needTerms ? UserTermsActivity.class : isAuto ? AccountAuto.class : AccountLogin.class);
        // isAuto is attached on every path, the terms screen included.
        intent.putExtra("isAuto", isAuto);
        activity.startActivity(intent);
    }

    /**
     * 退出: asks first; confirming answers the listener's onExit.
     */
    public void exit(final Activity activity, final ILeLanSDKListener exitListener) {
        // The dialog is built inside runOnUiThread, so exit may be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WarningDialog.WarningDialogHolder holder = new WarningDialog.WarningDialogHolder(activity);
                holder.titleView.setText(LanguageUtils.lanuage(activity, "syhw_exit_game"));
                holder.messageView.setText(LanguageUtils.lanuage(activity, "syhw_exit_game_hint"));
                // The exit callback is stored on the holder rather than on a button; both button
                // listeners are built from that holder.
                holder.clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitListener.onExit(1, "exit");
                    }
                };
                holder.positiveButton.setOnClickListener(new ChainedDismissListener(holder));
                holder.negativeButton.setOnClickListener(new CancelClickListener(holder));
                holder.dialog.setContentView(holder.view);
                holder.dialog.show();
            }
        });
    }

    /**
     * 切换账号 (also 跳转重新登录 on an illegal token): the game is told the account is being
     * switched, and the switch screen opens for the next login.
     */
    public void onSwitch(Activity activity) {
        LeLanLog.d("LeLanSDK onSwitch");
        // The game hears onSwitch before the switch screen opens, and listener must already have
        // been set by initData.
        listener.onSwitch();
        onSwitchAccount(activity);
    }

    /**
     * Opens the switch screen: the saved accounts, or the grid of login types when there are none.
     */
    public void onSwitchAccount(Activity activity) {
        if (UserUtils.getInstance().getSelectPhoneList(activity).isEmpty()) {
            activity.startActivity(new Intent(activity, SwitchAccountNewActivity.class));
        } else {
            activity.startActivity(new Intent(activity, SwitchAccountActivity.class));
        }
    }

    /**
     * The binding screen of the logged-in account.
     */
    public void openBinding(Activity activity) {
        // With no login there is no account to bind, so only an error is logged and no screen
        // opens.
        if (loginData == null) {
            LeLanLog.e("LeLanSDK openBinding before login");
            return;
        }
        activity.startActivity(new Intent(activity, BindingAccountListNewActivity.class));
    }

    /**
     * True when the logged-in account is more than a guest (has_chacc is "0" for a guest).
     */
    public boolean isBinding() {
        // A null login or null data counts as not bound. Any has_chacc other than "0", null
        // included, counts as bound.
        return loginData != null && loginData.getData() != null && !"0".equals(loginData.getData().getHas_chacc());
    }

    /**
     * 支付 by the channel's pay type (LeLanConfig): Google Play, MyCard, MOL, the choice screen,
     * PayPal or the web pay page. Results come back as 16 (paid) or through the listener.
     */
    public void pay(Activity activity, LeLanPayParams params, int payType) {
        // ALL_PAY returns early with no progress dialog; the choice screen gets the params under
        // "pay_params".
        if (payType == LeLanConfig.ALL_PAY) {
            Intent intent = new Intent(activity, ChoosePayType.class);
            intent.putExtra("pay_params", params);
            activity.startActivity(intent);
            return;
        }
        if (payType != LeLanConfig.SDK_WEB_PAY) { // the web pay page opens in the browser, with nothing to wait for
            ProgressDialogUtil.getInstance().showProgressDialog(activity);
        }
        // Each helper receives the game's listener directly. This method closes the progress
        // dialog shown above only in the default branch.
        switch (payType) {
            case LeLanConfig.GOOGLE_PAY:
                GooglePlayHelper.getInstance().getPay(activity, params, listener);
                break;
            case LeLanConfig.MYCARD_PAY:
                MyCardPayUtils.getInstance().pay(activity, params, listener);
                break;
            case LeLanConfig.MOL_PAY:
                MolPayUtils.getInstance().pay(activity, params, listener);
                break;
            case LeLanConfig.PAYPAL_PAY:
                PayMentUtils.getInstance().pay(activity, params, listener);
                break;
            case LeLanConfig.SDK_WEB_PAY:
                SDKWebPayUtils.getInstance().pay(activity, params, listener);
                break;
            // An unknown type closes the progress dialog and reports 17 to the listener, with the
            // type in the message.
            default:
                ProgressDialogUtil.getInstance().dismissProgressDialog();
                LeLanLog.e("LeLanSDK pay type not supported: " + payType);
                listener.onResult(17, "pay type not supported: " + payType);
        }
    }

    /**
     * Store prices of the given products, as far as the store has answered.
     */
    public List<GoodsBean> getGoodsPrice(String[] productIds) {
        // Results follow the order of productIds. Ids the store did not list are skipped, so the
        // list can be shorter than the input or empty.
        List<GoodsBean> goods = new ArrayList<>();
        List<SkuDetails> skus = GooglePlayHelper.skulists;
        // Null means no store data has been stored yet, so an empty list is returned.
        if (skus == null) {
            return goods;
        }
        for (String productId : productIds) {
            for (SkuDetails sku : skus) {
                if (sku.getSku().equals(productId)) {
                    GoodsBean bean = new GoodsBean();
                    bean.setProductId(sku.getSku());
                    // The micros are divided by 1,000,000 and printed with two decimals in US
                    // format. For example, currency "USD" and 4990000 micros give "USD 4.99".
                    bean.setPrice(String.format(Locale.US, "%s %.2f", sku.getPriceCurrencyCode(), sku.getPriceAmountMicros() / 1000000.0));
                    bean.setPrice_amount_micros(String.valueOf(sku.getPriceAmountMicros()));
                    bean.setPrice_currency_code(sku.getPriceCurrencyCode());
                    goods.add(bean);
                    // Only the first matching SKU is taken for each id, but an id given twice in
                    // productIds adds its product twice.
                    break;
                }
            }
        }
        return goods;
    }

    /**
     * One product's store price, or "" when the store has not answered for it.
     */
    public String getGoodsPrice(String productId) {
        // This goes through the array version with a single id, so the price text has the same
        // "CODE amount" form.
        List<GoodsBean> goods = getGoodsPrice(new String[]{productId});
        return goods.isEmpty() ? "" : goods.get(0).getPrice();
    }

    /**
     * The store's currency, or the device locale's when the store has not answered.
     */
    public String getCurrencyType(Activity activity) {
        List<SkuDetails> skus = GooglePlayHelper.skulists;
        if (skus != null && !skus.isEmpty()) {
            // The first product's currency code is returned, whatever the other products carry.
            return skus.get(0).getPriceCurrencyCode();
        }
        try {
            // Currency.getInstance throws for a locale it has no currency for, and that case
            // returns "".
            return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (Exception e) {
            return "";
        }
    }

    public void judgePreRegisterQueryGoods(Activity activity, String productId, QueryRewardCallback callback) {
        // Both pre-registration calls pass straight through to GooglePlayHelper's static methods
        // with the caller's arguments.
        GooglePlayHelper.checkGooglePreRegistrationEntity(activity, productId, callback);
    }

    public void consumeGooglePreRegisterGoods(Activity activity, RegistrationInfo registrationInfo, ConsumeRewardCallback callback) {
        GooglePlayHelper.consumeGooglePreRegistrationEntity(activity, registrationInfo, callback);
    }

    /**
     * Store review (in-app when ready, else the store page).
     */
    public void launchAppDetail(Activity activity) {
        GpEvaluateUtil.getInstance().evaluate(activity);
    }

    public void setAppLanguage(Activity activity, String language) {
        LanguageUtils.changeAppLanguage(activity, language);
    }

    public String getSystemLanguage(Context context) {
        return MultiLanguageUtil.getInstance().getSystemLanguage(context);
    }

    public void shareWithFacebook(String url, Activity activity, FbICallback<String> callback, String type) {
        // Each share replaces the instance held here, so only the latest share receives
        // onActivityResult.
        faceBookShare = FaceBookShare.getInstance(activity);
        faceBookShare.share(url, callback, type);
    }

    public void translate(String text, String language, TranslateCallback callback) {
        TranslateUtils.getInstance().translate(text, language, callback);
    }

    /**
     * Customer service chat (Sobot) with the player's details.
     */
    public void showConversation(PlayerInfo playerInfo) {
        // The keys are the chat's parameter names. The values come from PlayerInfo unchanged, and
        // a null value is stored as null.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", playerInfo.getPlayerUid());
        map.put("roleName", playerInfo.getPlayerName());
        map.put("roleLevel", playerInfo.getLevel());
        map.put("serverId", playerInfo.getServerId());
        map.put("vip", playerInfo.getVipRank());
        map.put("totalRecharge", playerInfo.getTotalRecharge());
        map.put("extData", playerInfo.getExtData());
        // The chat opens on mContext rather than on a caller's activity, so initData must have
        // run.
        openZCCChat(mContext, map);
    }

    /**
     * Sobot chat; the game's fields go along as the chat's parameters.
     */
    public void openZCCChat(Activity activity, HashMap<String, String> params) {
        Information information = new Information();
        // The account id is set as the chat's partner id only after a login; before that, the chat
        // opens without one.
        if (loginData != null && loginData.getData() != null) {
            information.setPartnerid(loginData.getData().getAccount_id());
        }
        information.setParams(params);
        ZCSobotApi.openZCChat(activity, information);
    }

    /**
     * WhatsApp with the game's details as the message.
     */
    public void openWhatApp(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Pinning the package sends the text to that one app. If the app is not installed,
        // startActivity throws ActivityNotFoundException and a toast is shown instead.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showInfo(activity, "WhatsApp not installed");
        }
    }

    /**
     * The user center; its service row opens the help page.
     */
    public void startHelpAc(Activity activity) {
        activity.startActivity(new Intent(activity, UserCenter.class));
    }

    /**
     * Role reports to the ad server. The framework's level-up type 4 is the ad server's 5.
     */
    public void submitExtraData(UserExtraData data) {
        Map<String, Object> params = new HashMap<>();
        // Before login, both account fields are sent as "".
        params.put("account_id", loginData == null ? "" : loginData.getData().getAccount_id());
        params.put("account_name", loginData == null ? "" : loginData.getData().getName());
        params.put("role_id", data.getRoleID());
        params.put("role_name", data.getRoleName());
        params.put("role_level", data.getRoleLevel());
        params.put("server_id", data.getServerID());
        params.put("server_name", data.getServerName());
        params.put("role_vip_level", data.getRoleVipLevel());
        params.put("map_params", HttpMap.getInstance().getGameDataHashMap(mContext, null));
        // Only type 4 is changed, to 5; every other type passes through as it is, so 4 is sent as
        // 5 and 3 is sent as 3.
        SYAction.getInstance().submitRoleData(data.getDataType() == 4 ? 5 : data.getDataType(), params);
    }

    public void appsFlyerLogEvent(String eventName, Map<String, String> values) {
        // The map is copied into a HashMap<String, Object> to match the library's signature, and a
        // null map stays null.
        AppsFlyerLib.getInstance().logEvent(mContext, eventName, values == null ? null : new HashMap<String, Object>(values));
    }

    public void firebaseLogEvent(String eventName, Bundle params) {
        FirebaseAnalytics.getInstance(mContext).logEvent(eventName, params);
    }

    public void facebookLogEvent(String eventName, Bundle params) {
        AppEventsLogger.newLogger(mContext).logEvent(eventName, params);
    }

    /**
     * A TikTok event, with its properties when the game gave them as JSON.
     */
    public void trackTiktokEvent(String eventName, String properties) {
        try {
            // Empty or null properties send the event with no JSON. Malformed JSON throws before
            // trackEvent runs, so that event is logged and not sent.
            TikTokBusinessSdk.trackEvent(eventName, TextUtils.isEmpty(properties) ? null : new JSONObject(properties));
        } catch (Exception e) {
            LeLanLog.e("trackTiktokEvent " + e);
        }
    }

    public void adjustNormalEvent(String eventToken) {
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }

    public void adjustPayEvent(String eventToken, String amount, String currency) {
        AdjustEvent event = new AdjustEvent(eventToken);
        try {
            // An amount that does not parse, null included, is logged, and the event is still sent
            // without revenue.
            event.setRevenue(Double.parseDouble(amount), currency);
        } catch (Exception e) {
            LeLanLog.e("adjustPayEvent amount " + amount);
        }
        Adjust.trackEvent(event);
    }

    /**
     * Facebook's standard game events (level achieved, tutorial completed, achievement unlocked).
     */
    public void logAchievedLevelEvent(Activity activity, String level) {
        // Each of these three methods sends one standard Facebook event with a single parameter
        // through a new logger on the given activity.
        Bundle params = new Bundle();
        params.putString("fb_level", level);
        AppEventsLogger.newLogger(activity).logEvent("fb_mobile_level_achieved", params);
    }

    public void logCompletedTutorialEvent(Activity activity, String contentId) {
        Bundle params = new Bundle();
        params.putString("fb_content_id", contentId);
        AppEventsLogger.newLogger(activity).logEvent("fb_mobile_tutorial_completion", params);
    }

    public void logUnlockedAchievementEvent(Activity activity, String description) {
        Bundle params = new Bundle();
        params.putString("fb_description", description);
        AppEventsLogger.newLogger(activity).logEvent("fb_mobile_achievement_unlocked", params);
    }

    /**
     * A screen's result (GeneralUtils.sendMessageToCallback): 4 login, 21 registration, 22
     * binding, 16 payment.
     */
    public void onCallback(int what, Object obj) {
        switch (what) {
            case 4:
                // Each login replaces the stored one, so isBinding, the chat and role reports read
                // the latest account.
                loginData = (LoginData) obj;
                LoginData.DataBean data = loginData.getData();
                LeLanConfig.login_token = data.getToken();
                VerifyOrderUtils.getInstance(mContext).startVerify(mContext); // unfinished orders of earlier runs
                // is_bind: a phone is bound; is_bound: more than a guest account.
                listener.onLoginSuccess(what, data.getAccount_id(), data.getTs(), data.getTick(), data.getName(),
                        data.isIs_reg_login(), !TextUtils.isEmpty(data.getPhone_number()), isBinding());
                // the welcome-back banner: the shown name and the login type's icon
                Intent welcome = new Intent(mContext, WelcomeActivity.class);
                // The welcome screen gets the shown name and the login type as strings, and it
                // opens after the game's listener has been told.
                welcome.putExtra("login_user_name", data.getShowName());
                welcome.putExtra("login_user_type", String.valueOf(data.getShowLoginType()));
                mContext.startActivity(welcome);
                // Vietnam's age check (init over_age_check): an unverified account fills in the form
                if ("display".equals(leLanInitInfo.getLeLanRealNameSwitch()) && !data.isIs_real()) {
                    // Runs only when init's switch is "display" and the account is not verified;
                    // it reads leLanInitInfo, which init stored.
                    mContext.startActivity(new Intent(mContext, VNRealNameActivity.class));
                }
                break;
            case 21:
                listener.onResult(what, "register success");
                break;
            case 22:
                // Only the bound channel is passed on to the game, taken from the BindingTypeBean
                // the binding screen sent.
                listener.onBindingSuccess(what, ((BindingTypeBean) obj).getChannel());
                break;
            case 16:
                // The pay params the screen sent back go to the game unchanged.
                listener.onPlaySuccess(what, "pay success", (LeLanPayParams) obj);
                break;
            default:
                // Unknown codes are only logged, and the game hears nothing.
                LeLanLog.d("LeLanSDK onCallback unknown " + what);
        }
    }

    public void onCreate() {
        LeLanLog.d("LeLanSDK onCreate");
    }

    public void onStart() {
        // onStart uses mContext, while the other lifecycle calls pass on the activity they are
        // given.
        SYAction.getInstance().onStart(mContext);
    }

    public void onNewIntent() {
        LeLanLog.d("LeLanSDK onNewIntent");
    }

    public void onResume(Activity activity) {
        SYAction.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        SYAction.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        SYAction.getInstance().onStop(activity);
    }

    public void onDestroy() {
        SYAction.getInstance().onDestroy();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LeLanLog.d("LeLanSDK onRequestPermissionsResult " + requestCode);
    }

    /**
     * Hands results to the Facebook share once one was started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // faceBookShare stays null until the first share, so until then every result is ignored
        // here.
        if (faceBookShare != null) {
            faceBookShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shown when the init request fails: retry (NetworkClickListener) or leave the game
     * (ExitClickListener).
     */
    public static class NetworkErrorDialog extends Dialog {
        public final LeLanSDK outer;

        public NetworkErrorDialog(Activity activity, LeLanSDK outer) {
            // The loading style is reused for this dialog; the content text is hidden and the
            // request hint is shown in its place.
            super(activity, ResourceUtil.getStyleId(activity, "LeLanGf_loading_progress_dialog"));
            this.outer = outer;
            View view = View.inflate(activity, ResourceUtil.getLayoutId(activity, "dialog_try_request"), null);
            view.findViewById(ResourceUtil.getId(activity, "tv_content")).setVisibility(View.GONE);
            view.findViewById(ResourceUtil.getId(activity, "request_hint")).setVisibility(View.VISIBLE);
            TextView negativeButton = view.findViewById(ResourceUtil.getId(activity, "dialog_button_negative"));
            TextView positiveButton = view.findViewById(ResourceUtil.getId(activity, "dialog_button_positive"));
            negativeButton.setText(LanguageUtils.lanuage(activity, "syhw_exit_game"));
            positiveButton.setText(LanguageUtils.lanuage(activity, "syhw_try_request"));
            // The left button exits and the right one retries; the retry listener gets this dialog
            // so it can act on it.
            negativeButton.setOnClickListener(new ExitClickListener());
            positiveButton.setOnClickListener(new NetworkClickListener(this));
            // Back and outside touches cannot close the dialog, so the player must choose one of
            // the buttons.
            setCancelable(false);
            setContentView(view);
        }
    }

    /**
     * Login asked before init has succeeded: shows the try-login dialog on the main thread; its
     * button (LoginClickListener) logs in again.
     */
    public final class TryLoginHandler extends Handler {

        TryLoginHandler() {
            // Bound to the main looper, so handleMessage always runs on the UI thread, whatever
            // thread sent the message.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message builds a new dialog on mContext, and the message's contents are
            // ignored.
            LoginLoadingDialog.LoginDialogHolder holder = new LoginLoadingDialog.LoginDialogHolder(mContext);
            // The callback gives the dialog's listeners a way back to this SDK object.
            holder.callback = new TryLoginCallback();
            holder.positiveButton.setOnClickListener(new LoginClickListener(holder));
            holder.negativeButton.setOnClickListener(new ConfirmCloseListener(holder));
            holder.dialog.setContentView(holder.view);
            holder.dialog.show();
        }

        public final class TryLoginCallback implements LoginLoadingDialog.LoginCallback {
            public LeLanSDK sdk() {
                // LeLanSDK.this is the singleton that owns this handler, reached from the inner
                // class of an inner class.
                return LeLanSDK.this;
            }
        }
    }

    /**
     * Parameter types of the Allbackinfo post-executes run for the SDK itself.
     */
    public interface SdkAllbackinfoListener extends AllbackinfoListener {
    }

    /**
     * Adds nothing to AllbackinfoListener; only the type tells it apart from
     * SdkAllbackinfoListener.
     */
    public interface InnerAllbackinfoListener extends AllbackinfoListener {
    }
}
