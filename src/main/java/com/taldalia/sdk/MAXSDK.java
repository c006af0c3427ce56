/*
 * Wraps an AppLovin MAX rewarded ad in a lazily created singleton. init reads the channel
 * parameters, starts AppLovin on a one-off background thread and builds the listeners; it then
 * creates, wires and preloads the rewarded ad if an id is set. loadAd and showAd only store the
 * caller's listener and extra text, then ask the ad to load or show. The shared listener drives
 * the rest: a reward stores an order, sends it to the server through RequestUtils and reports code
 * 1042 to TaldaLiaSDK. Hiding the ad reports completed or skipped, and failed loads retry with
 * growing delays. getCallbackJson separately builds a signed purchase payload.
 */
package com.taldalia.sdk;

import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.example.sdklibrary.utils.NativeUtils;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.max.OrderHistory;
import com.taldalia.sdk.max.RequestUtils;
import com.taldalia.sdk.utils.URLSortAndEncode;
import com.unity3d.ads.metadata.MetaData;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MAXSDK {

 private MaxRewardedAd rewardedAd;
    private static MAXSDK mInstance;
    private MaxRewardedAdListener maxRewardedAdListener;
    private MaxAdRevenueListener maxAdRevenueListener;
    private ResultListener loadListener;
    private ResultListener showListener;
    public static String TAG = "TaldaLia_MAXSDK";
    /**
     * getParams sets this to true when MAX_APPID is null, empty or "0", and never sets it back to
     * false.
     */
    public boolean isClientCallback = false;
    /**
     * Taken from SCREEN_ORIENTATION when that parameter exists (true only for the exact text
     * PORTRAIT), otherwise from the device orientation; getParams only ever sets it to true.
     */
    public boolean isPortrait = false;
    /**
     * init passes this to MaxRewardedAd.getInstance as the ad unit id; while it stays empty or
     * null, rewardedAd remains null.
     */
    private String MAX_APPID = "";
    /**
     * Key given to the AppLovin initialisation builder; it stays null if the parameter is absent.
     */
    private String MAX_KEY;
    /**
     * Caller text from the latest loadAd; it is stored with each reward order and sent in the
     * server callback, while showAd's extra is only logged.
     */
    private String extra = "";
    /**
     * Set by loadAd and cleared by the first onAdLoaded after it, so loadListener hears of one
     * success per loadAd call; loads started by init or by the listeners while this is false
     * report no success.
     */
    private boolean isManualLoad = false; // is it load manually
    /**
     * Set when a reward is granted; onAdHidden reads and clears it to tell a completed view from a
     * skipped one.
     */
    private boolean isCompleted = false;
    private MAXSDK() {};
    /**
     * Creates the single instance on the first call; the private constructor stops other code from
     * making more.
     */
    public static MAXSDK getInstance() {
        if (mInstance == null) {
            mInstance = new MAXSDK();
        }
        return mInstance;
    }

    private void getParams() {
        SDKParams sdkParams = TaldaLiaSDK.getInstance().getChannelInfo();
        if (sdkParams != null) {
            MAX_APPID = sdkParams.getString("MAX_APPID");
            // A value of "0" sets this flag but is not empty, so init still builds a rewarded ad
            // with it.
            if(TextUtils.isEmpty(MAX_APPID)||MAX_APPID.equals("0")) {
                isClientCallback = true;
            }
            if(sdkParams.contains("SCREEN_ORIENTATION")) {

                final String orientationStr = sdkParams.getString("SCREEN_ORIENTATION");
                if (orientationStr.equals("PORTRAIT")) {
                    isPortrait = true;
                }

            } else {
                // Without a SCREEN_ORIENTATION parameter, the orientation of the SDK context at
                // init time decides.
                if (TaldaLiaSDK.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    isPortrait = true;
                }
            }
            if(sdkParams.contains("MAX_KEY")) {
                MAX_KEY = sdkParams.getString("MAX_KEY");
            }

        } else {
            // With no parameters, MAX_APPID keeps its empty default, so init later skips creating
            // the rewarded ad.
            TaldaLiaLog.e("MAXSDK getParams failed: empty params, init fuse sdk first!");
        }
        // Runs even when the parameters are missing, so stored orders are checked on every init.
        OrderHistory.checkOrders(TaldaLiaSDK.getInstance().getContext());
    }

    /**
     * Starts AppLovin on a single-thread executor, then builds both listeners on the calling
     * thread. init calls this before wiring the ad because the listener fields must already exist
     * when they are set on it.
     */
    private void initSdk() {
        AppLovinSdk.getInstance(TaldaLiaSDK.getInstance().getContext()).getSettings().setVerboseLogging(true);
        TaldaLiaLog.d(TAG+"MAXSDK initSdk");
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
                    AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(MAX_KEY, TaldaLiaSDK.getInstance().getContext())
                            .setMediationProvider( "max" )
                            .build();
                    // After AppLovin reports it is initialised, the MetaData flag
                    // privacy.useroveragelimit is set to true and committed.
                    AppLovinSdk.getInstance( TaldaLiaSDK.getInstance().getContext()).initialize(initConfig, configuration -> {
                        final MetaData metaData = new MetaData(TaldaLiaSDK.getInstance().getContext());
                        metaData.set("privacy.useroveragelimit", true);
                        metaData.commit();
                    });

                    // Shutting down after its one task means each initSdk call creates its own
                    // thread and releases it.
                    executorService.shutdown(); // 关闭线程池
        });

        maxRewardedAdListener = new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {

                isCompleted = true;
                TaldaLiaLog.d(TAG+"onUserRewarded");
                // The order id is the SDK user id followed by the current time in milliseconds, so
                // user 1001 at time 123456 gives 1001123456.
                String orderId = TaldaLiaSDK.getInstance().getSDKUserID()+System.currentTimeMillis();
                String cpAdPrimeRit = ad.getAdUnitId();
                String cpAdPrimelnfo = reward.toString();

                JSONObject orderInfo = new JSONObject();

                // The order is stored through OrderHistory before the server request; if building
                // the JSON fails, nothing is stored, but the request below still goes out.
                try {
                    orderInfo.put("uid",TaldaLiaSDK.getInstance().getSDKUserID());
                    orderInfo.put("cpAdvId","MAX");
                    orderInfo.put("cpAdPrimeRit",cpAdPrimeRit);
                    orderInfo.put("cpAdPrimelnfo",cpAdPrimelnfo);
                    orderInfo.put("extra",extra);
                    OrderHistory.setOrder(TaldaLiaSDK.getInstance().getContext(),orderId,orderInfo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The server result is reported to TaldaLiaSDK as code 1042: success carries
                // onVideoRewarded, and failure carries the server's result text.
                RequestUtils.callback(TaldaLiaSDK.getInstance().getSDKUserID(),orderId,"MAX","MAX",cpAdPrimeRit,cpAdPrimelnfo,extra,
                        new ResultListener() {
                            @Override
                            public void onSuccessResult(int code, String result) {
                                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1042, true, "onVideoRewarded");
                            }
                            @Override
                            public void onFailResult(int code, String result) {
                                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1042, false, result);
                            }
                        }
                );
            }
            @Override
            public void onAdHidden(MaxAd ad) {
                TaldaLiaLog.d(TAG+"onAdHidden");
                // Rewarded ad is hidden. Pre-load the next ad
                rewardedAd.loadAd();
                if(isCompleted) {
                    TaldaLiaLog.d(TAG+"onAdHidden onVideoComplete");
                    // Both outcomes use onSuccessResult with code 0, and only the message
                    // (onVideoComplete or onSkippedVideo) tells them apart. Clearing the flag
                    // makes the next view count as skipped unless a new reward arrives.
                    showListener.onSuccessResult(0, "onVideoComplete");
                    isCompleted = false;
                } else {
                    TaldaLiaLog.d(TAG+"onAdHidden onSkippedVideo");
                    showListener.onSuccessResult(0, "onSkippedVideo");
                }

            }
            @Override
            public void onAdClicked(MaxAd ad) {
                TaldaLiaLog.d(TAG+"onAdClicked");
            }
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                TaldaLiaLog.d(TAG+"onAdLoadFailed");
                if (loadListener != null) {
                    // loadListener receives the AppLovin error code together with the ad unit id,
                    // not an error message.
                    loadListener.onFailResult(error.getCode(),adUnitId);
                }

                retryAttempt++;
                // The delay doubles with each consecutive failure and is capped at 2^6 seconds:
                // failures 1, 2 and 3 wait 2, 4 and 8 s, and the sixth and later wait 64 s.
                // onAdLoaded resets the count.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                // A Handler built without arguments uses the looper of the thread running this
                // callback, so the retry runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       rewardedAd.loadAd();
                    }
                }, delayMillis);
            }
            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                TaldaLiaLog.d(TAG+"onAdDisplayFailed");
                // Reloads and reports the display failure to showListener.
                if (showListener != null) {
                    showListener.onFailResult(error.getCode(), error.getMessage());
                }
                rewardedAd.loadAd();
            }
            @Override
            public void onAdDisplayed(final MaxAd ad) { TaldaLiaLog.d(TAG+"onAdDisplayed");
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                TaldaLiaLog.d(TAG+"onAdLoaded");
                final MaxAdWaterfallInfo waterfall = ad.getWaterfall();
                // With no waterfall only the waterfall logging is skipped; the load listener is
                // still notified and retryAttempt is still reset.
                if (waterfall != null) {

                TaldaLiaLog.d("Waterfall Name: " +waterfall.getName() + " and Test Name: " + waterfall.getTestName());
                TaldaLiaLog.d("Waterfall latency was: " + waterfall.getLatencyMillis() + " milliseconds");

                final List<MaxNetworkResponseInfo> networkResponses = waterfall.getNetworkResponses();
                for ( int i = 0; i < networkResponses.size(); i++ )
                {
                    final MaxNetworkResponseInfo response = networkResponses.get( i );
                    String message = "Network -> " + response.getMediatedNetwork() + "\n...adLoadState: " + response.getAdLoadState()
                     + "\n...latency: " + response.getLatencyMillis() + " milliseconds"
                     + "\n...credentials: " + response.getCredentials();
                    if (response.getError() != null) message += "\n...error: " + response.getError();
                    TaldaLiaLog.d(message );
                }
                }

                if(loadListener!=null&&isManualLoad) {
                    isManualLoad = false;
                    loadListener.onSuccessResult(0, "onAdLoaded success");
                }
                retryAttempt = 0;
            }
        };
        maxAdRevenueListener = new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                TaldaLiaLog.d(TAG+"onAdRevenuePaid");
            }
        };
    }

    /**
     * Detaches both listeners so the ad no longer calls back into this object; it needs rewardedAd
     * to have been created by init.
     */
    private void onDestroy() {
        TaldaLiaLog.e("onDestroy");
        rewardedAd.setListener(null);
        rewardedAd.setRevenueListener(null);
    }

    /**
     * Uses reflection, so there is no compile-time dependency on AutoSizeConfig. It gets that
     * singleton's external adapt manager and registers each listed ad activity class with
     * addCancelAdaptOfActivity.
     */
    private void setAutoSizeConfig() {

        TaldaLiaLog.e("setAutoSizeConfig start");
        try {
            Class<?> autoSizeConfigClass = Class.forName("me.shushu.autosize.AutoSizeConfig");
            Method getInstanceMethod = autoSizeConfigClass.getDeclaredMethod("getInstance");
            Object instance = getInstanceMethod.invoke(null);
            Method getExternalAdaptManagerMethod = autoSizeConfigClass.getMethod("getExternalAdaptManager");
            Object externalAdaptManager = getExternalAdaptManagerMethod.invoke(instance);
            //在此设置你所不想适配的三方广告容器 activity
            if (null == externalAdaptManager) {
                // A null manager ends the method quietly, skipping even the finish log.
                return;
            }
            Class<?> externalAdaptManagerClass = externalAdaptManager.getClass();
            Method addCancelAdaptOfActivityM = externalAdaptManagerClass.getMethod("addCancelAdaptOfActivity", Class.class);
            String[] PANGLE_STUB_ACTIVITY_ARRAY = {
                    "com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity",
                    "com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity",
                    "com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity",
                    "com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T",
                    "com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity",
                    "com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T",
                    "com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity",
                    "com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity",
                    "com.ss.android.downloadlib.activity.JumpKllkActivity",
                    "com.ss.android.downloadlib.activity.TTDelegateActivity",
                    "com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity",
                    "com.ss.android.downloadlib.addownload.compliance.AppPrivacyPolicyActivity",
                    "com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity",
                    "com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity",
            };
            // Class.forName throws for a name the app does not contain; the catch then logs it and
            // stops the loop there, while names registered earlier stay registered.
            for (String activityName : PANGLE_STUB_ACTIVITY_ARRAY) {
                Class<?> activityClass = Class.forName(activityName);
                addCancelAdaptOfActivityM.invoke(externalAdaptManager, activityClass);
            }
        } catch (Exception e) {
            TaldaLiaLog.e("setAutoSizeConfig error:" + e.getMessage());
        }
        TaldaLiaLog.e("setAutoSizeConfig finish");

    }




    /**
     * Signs a purchase callback. The eight fields are encoded by URLSortAndEncode.encrypt, %2A is
     * turned back into *, the app key is appended, and the text is hashed by
     * NativeUtils.sha1Encrypt and lower-cased. The same fields plus sign are then returned as
     * JSON.
     */
    public String getCallbackJson(String roleId,String serverId,String productId,int productNum,int price,String extension){
        Map<String,String> map = new HashMap<>();
        map.put("userId", TaldaLiaSDK.getInstance().getUToken().getUID());
        map.put("roleId", roleId);
        map.put("serverId", serverId);
        map.put("productId", productId);
        map.put("productNum", String.valueOf(productNum));
        map.put("price", String.valueOf(price));
        map.put("from",  "taldalia");
        map.put("extension", String.valueOf(extension));
        String sign = URLSortAndEncode.encrypt(map);
        // The signed text carries a literal * wherever the encoder produced %2A; removing this
        // step changes every signature that contains one.
        sign = sign.replace("%2A", "*");
        sign = NativeUtils.sha1Encrypt(TaldaLiaSDK.getInstance().getContext(), sign + TaldaLiaSDK.getInstance().getAppKey());
        sign = sign.toLowerCase();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", TaldaLiaSDK.getInstance().getUToken().getUID());
            jsonObject.put("roleId", roleId);
            jsonObject.put("serverId", serverId);
            jsonObject.put("productId", productId);
            jsonObject.put("productNum", String.valueOf(productNum));
            // In the JSON, price is a number while productNum is a string, although both were
            // strings in the signed map.
            jsonObject.put("price", price);
            jsonObject.put("from",  "taldalia");
            jsonObject.put("extension", extension);
            jsonObject.put("sign", sign);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty string is returned only if building the JSON throws.
        return "";
    }
    public boolean ifLoaded(String extra) {
        // Without an app id no rewarded ad is made, so nothing is loaded.
        boolean loaded = rewardedAd != null && rewardedAd.isReady();
        TaldaLiaLog.d(TAG+" ifLoaded: " +loaded);
        return loaded;
    }

    /**
     * Counts consecutive load failures since the last successful load; it feeds the backoff in
     * onAdLoadFailed.
     */
    private int retryAttempt = 0;
    /**
     * Order matters: getParams must fill MAX_APPID and MAX_KEY before initSdk reads MAX_KEY and
     * before the id check, and initSdk must build the listeners before they are set on the ad.
     */
    public void init() {
        getParams();
        initSdk();
        if("".equals(MAX_APPID)||MAX_APPID == null) {
            TaldaLiaLog.e(TAG+" MAX_APPID is null");
        } else {
            TaldaLiaLog.e(TAG+" MAXSDK init");

            rewardedAd = MaxRewardedAd.getInstance(MAX_APPID, TaldaLiaSDK.getInstance().getContext());
            rewardedAd.setListener(maxRewardedAdListener);
            rewardedAd.setRevenueListener(maxAdRevenueListener);
            // This preload happens before any loadAd, so an ad may already be ready; it notifies
            // no listener because isManualLoad is still false.
            rewardedAd.loadAd();
        }
    }

    /**
     * Replaces any earlier loadListener and extra. If rewardedAd is null, only an error is logged
     * and the listener is never called.
     */
    public void loadAd(String extra, ResultListener listener) {
        this.loadListener = listener;
        TaldaLiaLog.d(TAG+" loadAd: " +extra);
        this.extra = extra;
        isManualLoad = true;
        if(rewardedAd != null) {
            rewardedAd.loadAd();
        } else {
            TaldaLiaLog.e(TAG+" rewardedAd is null");
        }
    }
    /**
     * The listener is kept for onAdHidden and onAdDisplayFailed. If no ad is ready, nothing is
     * shown and the listener is not called; ifLoaded reports the same readiness check.
     */
    public void showAd(String extra, ResultListener listener) {
        showListener = listener;
        TaldaLiaLog.d(TAG+" showAd: " +extra);
        if(rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
    }
}
