/*
 * Runs Google Play in-app purchases for the SDK through one singleton that holds a BillingClient,
 * the current payment parameters and the caller's result listener. A pay call first consumes any
 * owned in-app purchases. It then makes sure the billing connection is up, creates a server order,
 * looks up the product details and launches the billing flow. Google reports purchase results to
 * mPurchasesUpdatedListener, which stores the order for re-checking and sends it to the server for
 * verification; only a verified purchase is consumed. Static helpers build their own short-lived
 * BillingClient instances to cache localized product prices and to check or claim pre-registration
 * rewards. startConnection or pay must run before queryHistory, consume or recharge, because only
 * those two create mBillingClient.
 */
package com.example.sdklibrary.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.RegistrationInfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.listener.ConsumeRewardCallback;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.OnGooglePlayResultListener;
import com.example.sdklibrary.listener.purchase.QueryRewardCallback;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.LogCollectionUtil;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.RefreshTokenUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.VerifyOrderUtils;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.taldalia.crash.CrashHandler;
import com.taldalia.crash.CrashSPManager;

import api.WebServerApi2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sdk.async.AllbackinfoPostExecute2;
import app.sdk.async.AllbackinfoQueryTask2;
import app.sdk.async.AllbackinfoCallbackPostExecute;
import app.sdk.async.AllbackinfoSubmitTask;

import org.json.JSONObject;

/**
 * Singleton reached through getInstance; getPay is the wrapper that reports results through the
 * SDK listener, while pay reports through OnGooglePlayResultListener.
 */
public class GooglePlayHelper {
    /**
     * Holds the activity last passed to startConnection or pay. It supplies the context for the
     * billing flow, toasts and VerifyOrderUtils, and get() returns null once that activity has
     * been collected.
     */
    private WeakReference<Activity> mActivityRef;
    private static final String TAG = "GooglePlayHelper ";
    /**
     * The payment in progress, replaced on each pay call. createOrder adds the account id and SDK
     * order id, and onPurchasesUpdated adds the Google order id, purchase token and retry count
     * before verification.
     */
    private LeLanPayParams payParams;

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static GooglePlayHelper googlePlayHelper;

    /**
     * Built once, by whichever of startConnection or pay runs first, then reused. Its purchases
     * listener is mPurchasesUpdatedListener, so every flow launched through it reports there.
     */
    private BillingClient mBillingClient;
    /**
     * Listener from the latest pay call; onPurchasesUpdated, recharge and createOrder report
     * outcomes to it.
     */
    private OnGooglePlayResultListener mListener;

    /**
     * Filled by queryAllGoods when a query returns a non-empty list and read by getRealCurrency
     * and getRealPrice. It stays null until the first such query succeeds.
     */
    public static List<SkuDetails> skulists;
    /**
     * Tags passed to consume that mark the caller: ONE from queryHistory with a ready client, TWO
     * after server verification succeeds, THREE from queryHistory after a reconnect.
     */
    public static final int CONSUME_ONE = 1;
    public static final int CONSUME_TWO = 2;
    public static final int CONSUME_THREE = 3;


    /**
     * Private so the only instance comes from getInstance.
     */
    private GooglePlayHelper() {

    }

    /**
     * Used by pay when its first connection attempt fails and it retries with this listener. If
     * the retry succeeds and a login token exists, the order is created here; a disconnect is
     * ignored.
     */
    BillingClientStateListener initBillingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            LeLanLog.d("pay: billingResult.getResponseCode()" + billingResult.getResponseCode());
            // Without a login token nothing happens and no listener is told.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {//链接服务成功
                if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                    createOrder();
                }
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
        }
    };


    /**
     * Receives the outcome of every billing flow launched on mBillingClient. A null or empty list
     * means an error or a cancellation and is mapped by response code; a non-empty list with an OK
     * code carries the purchases to verify.
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            // Suffix appended to each error text: empty without a debug message, otherwise, for a
            // debug message "timeout", the suffix ",error message：timeout".
            String message2 = "";
            if (TextUtils.isEmpty(billingResult.getDebugMessage())) {
                message2 = "";
            } else {
                message2 = ",error message：" + billingResult.getDebugMessage();
            }

            // Every case except ITEM_ALREADY_OWNED and USER_CANCELED also stores an error record
            // through uploadPayError before telling mListener.
            if (list == null || list.size() <= 0) {
                switch (billingResult.getResponseCode()) {
                    // The owned purchases are consumed so the product can be bought again.
                    // mListener gets no callback from this branch.
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED://已购买--消耗所有
                        queryHistory(payParams, "BillingClient.BillingResponseCode." + "ITEM_ALREADY_OWNED");
                        break;
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE://支付不可用
                        uploadPayError("BILLING_UNAVAILABLE", message2, "");
                        mListener.onPlayError("Purchase not available--Error code：" + billingResult.getResponseCode() + message2);
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR://提供给BillingApi的参数无效
                        uploadPayError("DEVELOPER_ERROR", message2, "");
                        mListener.onPlayError("Invalid parameter provided to API--Error code：" + billingResult.getResponseCode() + message2);
                        break;
                    case BillingClient.BillingResponseCode.ERROR://支付类型未知的错误
                        uploadPayError("ERROR", message2, "");
                        mListener.onPlayError("Payment unknown type error--Error code：" + billingResult.getResponseCode() + message2);
                        break;
                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED://消费者不支持
                        uploadPayError("FEATURE_NOT_SUPPORTED", message2, "");
                        mListener.onPlayError("Payment function not supported--Error code：" + billingResult.getResponseCode() + message2);
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED://请求的产品未拥有
                        uploadPayError("ITEM_NOT_OWNED", message2, "");
                        mListener.onPlayError("No purchase--Error code：" + billingResult.getResponseCode() + message2);
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE://商品不存在
                        uploadPayError("ITEM_UNAVAILABLE", message2, "");
                        mListener.onPlayError("The product does not exist--Error code：" + billingResult.getResponseCode() + message2);
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED://服务未连接
                        uploadPayError("SERVICE_DISCONNECTED", message2, "");
                        mListener.onPlayError("Service not connected--Error code：" + billingResult.getResponseCode() + message2);
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_TIMEOUT://服务连接超时
                        uploadPayError("SERVICE_TIMEOUT", message2, "");
                        mListener.onPlayError("Service connection timeout--Error code：" + billingResult.getResponseCode() + message2);
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE://链接服务失败
                        uploadPayError("SERVICE_UNAVAILABLE", message2, "");
                        mListener.onPlayError("Service Unavailable--Error code：" + billingResult.getResponseCode() + message2);
                        break;
                    // A cancellation goes to onPlayCancel rather than onPlayError and is not
                    // recorded as a pay error.
                    case BillingClient.BillingResponseCode.USER_CANCELED://用户取消
                        mListener.onPlayCancel("Cancel pay--Error code：" + billingResult.getResponseCode() + message2);
                        break;
                    // Also covers an OK code that arrives with an empty list.
                    default:
                        mListener.onPlayError("unknown error--Error code：" + billingResult.getResponseCode() + message2);
                }
            } else {
                // 0 is BillingResponseCode.OK. A non-empty list with any other code is dropped
                // without a callback.
                if (billingResult.getResponseCode() == 0) {
                    for (int i = 0; i < list.size(); i++) {
                        LeLanLog.d("onPurchasesUpdated: PurchaseState:" + list.get(i).getPurchaseState());
                        // Pending purchases, which enablePendingPurchases allows, are skipped
                        // here: they are neither reported nor verified in this pass.
                        if (list.get(i).getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                            continue;
                        }
                        // Success is reported as soon as a token exists, before the server has
                        // verified the purchase.
                        if (!TextUtils.isEmpty(((Purchase) list.get(i)).getPurchaseToken())) {//判断购买凭证是否为空
                            if (mListener != null) mListener.onPlaySuccess("Purchase successful");
                        }
                        // The shared payParams now carries this purchase's Google order id and
                        // token. It is stored with VerifyOrderUtils before verification, and
                        // uploadToServer later looks it up or deletes it by the SDK order id.
                        if (payParams != null) {
                            payParams.setTradeNo(((Purchase) list.get(i)).getOrderId());
                            payParams.setPayType("google");
                            payParams.setPurchaseToken(((Purchase) list.get(i)).getPurchaseToken());
                            payParams.setRetryTime(3);//最高可重试3次
                            // stored for the re-check timer that a failed verification starts
                            VerifyOrderUtils.getInstance((Context) mActivityRef.get()).addOrder(payParams);
                        }
                        LeLanLog.d("onPurchasesUpdated: PurchaseState:" + list.get(i).getOrderId());
                        // Each PURCHASED entry is sent for verification. uploadToServer copies the
                        // fields into its request map right away, so a later entry that overwrites
                        // payParams does not change an upload already started.
                        uploadToServer(payParams);
                    }
                }
            }
        }
    };

    /**
     * 获取到token后即可消费
     */
    private void consume(String purchaseToken, int type) {
        // Consumption needs a non-empty token. With a ready client the result is only logged;
        // otherwise the client reconnects and then consumes without looking at the result. consume
        // never calls the caller back.
        LeLanLog.d("GooglePlayHelper consume");
        if (!TextUtils.isEmpty(purchaseToken)) {
            if (mBillingClient.isReady()) {
                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
                mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String s) {
                        try {
                            // Wrapped in try because the login-data chain or the log collector may
                            // throw inside the billing callback.
                            LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLE_PAY_GOOGLE_CONSUME_RESPONSE", "Code:" + billingResult.getResponseCode() + " message:" + billingResult.getDebugMessage() + "purchaseToken：" + purchaseToken + "\n账号：" + LeLanSDK.getInstance().getLoginData().getData().getAccount_id() + "\n");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LeLanLog.d(TAG + "GooglePlayHelper consume ResponseCode: " + billingResult.getResponseCode());
                        LeLanLog.d(TAG + "GooglePlayHelper consume DebugMessage: " + billingResult.getDebugMessage());
                    }
                });
            } else {
                // Reconnect path: the consume is attempted only if setup returns OK, and a
                // disconnect is ignored.
                mBillingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingServiceDisconnected() {

                    }

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult != null) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchaseToken)
                                        .build();
                                mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                    @Override
                                    public void onConsumeResponse(BillingResult billingResult, String s) {
                                    }
                                });
                            }
                        }
                    }
                });
            }
        } else {
            LeLanLog.e(TAG, "puchaseToken为空,消费失败");
        }
    }

    /**
     * Prepares the billing connection ahead of a payment. It stores the activity, builds the
     * client on first use and connects if the client is not ready, but only logs the outcome and
     * never starts an order.
     */
    public void startConnection(Activity context) {
        LeLanLog.d("startConnection");
        mActivityRef = new WeakReference(context);
        if (mBillingClient == null) {
            // The client keeps the context of the first activity it was built with; later calls
            // with another activity reuse this client.
            mBillingClient = BillingClient.newBuilder((Context) mActivityRef.get())
                    .setListener(mPurchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
        }

        // isReady is false both before the first connection and after a disconnect, so calling
        // this again reconnects.
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    LeLanLog.d("GooglePlayHelper", "GooglePlay服务连接断开");
                }

                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    LeLanLog.d("startConnection", "billingResult:" + result.getResponseCode() + ",msg:" + result.getDebugMessage());
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (mBillingClient.isReady()) {
                            LeLanLog.d("startConnection", "GooglePlay服务连接成功");
                        }
                    } else {
                        LeLanLog.d("startConnection", "GooglePlay服务连接失败");
                    }
                }
            });
        }

    }

    /**
     * Starts a payment. It schedules the dialog dismissal, records the parameters and listener,
     * consumes owned purchases, then creates the order once the client is ready and a login token
     * exists. createOrder continues the chain into recharge and the billing flow.
     */
    public void pay(Activity mActivity, LeLanPayParams params, OnGooglePlayResultListener listener) {
        // Starts a background wait that closes the progress dialog after about 15 seconds,
        // whatever the payment outcome.
        disMissDialog();
        try {
            // Kept in try so a failure in toString or the currency lookup does not stop the
            // payment.
            LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLEPAY_START", "支付参数：" + params.toString() + "\n地区：" + LeLanSDK.getInstance().getCurrencyType(mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These fields are shared, so a second pay call before the first one's callbacks arrive
        // redirects those callbacks to the new listener and parameters.
        mActivityRef = new WeakReference<Activity>(mActivity);
        this.payParams = params;
        this.mListener = listener;

        // mActivityRef was set just above, so get() returns the activity passed in.
        if (mBillingClient == null) {
            mBillingClient = BillingClient.newBuilder(mActivityRef.get())
                    .setListener(mPurchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
        }

        // queryHistory runs asynchronously, so its consumption may still be in progress when
        // createOrder starts below.
        queryHistory(this.payParams, "getPay");


        LeLanLog.d(TAG + "pay: mBillingClient.isReady()" + mBillingClient.isReady());
        // When not ready: on OK setup the order is created if logged in. On any other result the
        // connection is retried with initBillingClientStateListener and the error is reported at
        // once, so a retry that succeeds later can still create the order.
        if (!mBillingClient.isReady()) {
            LeLanLog.d(TAG + "pay: 开始连接google服务");
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    LeLanLog.d(TAG + "pay: billingResult.getResponseCode()" + billingResult.getResponseCode());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {//链接服务成功
                        if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                            createOrder();
                        } else {
                            listener.onPlayError(LanguageUtils.lanuage(mActivity, "syhw_user_not_login"));
                        }
                    } else {
                        mBillingClient.startConnection(initBillingClientStateListener);
                        // The error text is the localized service-failure text followed by the
                        // code, plus ";", the localized error label and the debug message when one
                        // exists.
                        if (TextUtils.isEmpty(billingResult.getDebugMessage())) {
                            listener.onPlayError(LanguageUtils.lanuage(mActivity, "syhw_google_service_fail") + billingResult.getResponseCode());
                        } else {
                            listener.onPlayError(LanguageUtils.lanuage(mActivity, "syhw_google_service_fail") + billingResult.getResponseCode() + ";" + LanguageUtils.lanuage(mActivity, "syhw_google_error_message") + billingResult.getDebugMessage());
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect during setup is recorded under the SERVICE_TIMEOUT label before
                    // the caller is told.
                    uploadPayError("SERVICE_TIMEOUT", "Google 服务无法使用", "");
                    listener.onPlayError(LanguageUtils.lanuage(mActivity, "syhw_google_service_connected_fail"));
                }
            });
        } else {
            // Ready client: go straight to order creation, or report that the user is not logged
            // in.
            if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                createOrder();
            } else {
                listener.onPlayError(LanguageUtils.lanuage(mActivity, "syhw_user_not_login"));
            }
        }

    }

    /**
     * 获取实例
     */
    public static GooglePlayHelper getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops a thread that waited there from creating a second instance.
        if (googlePlayHelper == null) {
            synchronized (GooglePlayHelper.class) {
                if (googlePlayHelper == null) {
                    googlePlayHelper = new GooglePlayHelper();
                }
            }
        }
        return googlePlayHelper;
    }

    /**
     * Sends the order request built from payParams, the login token, the account and the channel
     * in a background task. Code 0 stores the order and account ids and calls recharge; 1003
     * refreshes the token and repeats createOrder; 1006 switches the account; any other code shows
     * a toast and stores an error record.
     */
    private void createOrder() {
        if (payParams != null) {
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("token", LeLanConfig.login_token);
            paramMap.put("subject", payParams.getProductName());
            paramMap.put("amount", String.valueOf(payParams.getPrice()));
            paramMap.put("product_id", payParams.getProductId());
            // Needs login data to be present; both callers check for a non-empty login token
            // before calling here.
            paramMap.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
            paramMap.put("srv_id", payParams.getServerId());
            paramMap.put("srv_name", payParams.getServerName());
            paramMap.put("role_id", payParams.getRoleId());
            paramMap.put("role_name", payParams.getRoleName());
            paramMap.put("role_level", String.valueOf(payParams.getRoleLevel()));
            paramMap.put("role_vip_level", String.valueOf(payParams.getVip()));
            paramMap.put("notify_url", payParams.getPayNotifyUrl());
            paramMap.put("exdata", payParams.getExtension());
            // ad_channel_id is always sent as "0".
            paramMap.put("ad_channel_id", "0");
            CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();
            // Uses the common parameter's channel id when non-empty, otherwise
            // LeLanConfig.channel_id as text; for example, an empty common channel with config
            // value 5 sends "5".
            paramMap.put("channel_id", (TextUtils.isEmpty(commonParameter.getChannel_id())) ? (LeLanConfig.channel_id + "") : commonParameter.getChannel_id());
            paramMap.put("currency_type", payParams.getCurrency());
            paramMap.put("ps_session_id", payParams.getSessionId());

            // The background step makes the network call and returns null if it throws; the
            // post-execute step handles the response.
            LeLanAsyncTask.<Void, Integer, CreateOrderBean>newBuilder()
                    .setDoInBackground(new IDoInBackground<Void, Integer, CreateOrderBean>() {
                        @Override
                        public CreateOrderBean doInBackground(IPublishProgress<Integer> publishProgress, Void... voids) {
                            CreateOrderBean entity = null;
                            try {
                                // The third argument is a log label that carries
                                // payParams.getReduce().
                                entity = WebServerApi2.createOrder(paramMap, "google", "支付参数：" + payParams.getReduce());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return entity;
                        }
                    })
                    .setPostExecute(new IPostExecute<CreateOrderBean>() {
                        @Override
                        public void onPostExecute(CreateOrderBean entity) {
                            int code = entity.getCode();
                            String msg = entity.getMessage();
                            // On success the flow continues only while the activity is alive and
                            // the response has data; otherwise it stops quietly, and the 15-second
                            // timer from disMissDialog closes the dialog.
                            if (code == 0) {
                                if (null != mActivityRef.get()) {
                                    if (entity.getData() != null) {
                                        LeLanLog.d(TAG + "创建订单" + entity.getData().getOrder_id());
                                        try {
                                            LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLEPAY_CREATEORDER_SUCCESS", "支付参数：" + payParams.toString() + "\n订单号：" + entity.getData().getOrder_id());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        payParams.setAccoutId(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                                        payParams.setOrderID(entity.getData().getOrder_id());
                                        recharge();
                                    }
                                }
                            } else if (code == 1003) {
                                Map<String, String> paramsMap = new HashMap<String, String>();
                                paramsMap.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                                RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                                    @Override
                                    public void onRefreshSuccess(String token) { //刷新成功后对未完成的网络请求接口重新调用
                                        createOrder();
                                    }

                                    @Override
                                    public void onRefreshFailure(int errorCode, String message) { //刷新失败后弹出提示信息
                                        ProgressDialogUtil.getInstance().dismissProgressDialog();
                                        if (null != mActivityRef.get()) {
                                            ToastUtil.showInfo((Context) mActivityRef.get(), "message=" + message);
                                        }
                                    }
                                });
                                LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                            } else if (code == 1006) {// token非法 跳转重新登录
                                LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                                // The dialog is closed before onSwitch takes the user back to
                                // login.
                                ProgressDialogUtil.getInstance().dismissProgressDialog();
                                LeLanSDK.getInstance().onSwitch((Activity) mActivityRef.get());
                            } else {
                                // For other codes the toast reads "code=<code>,msg=<message>", and
                                // the same message is stored as SDK_GOOGLEPAY_CREATEORDER_FAIL.
                                ProgressDialogUtil.getInstance().dismissProgressDialog();
                                ToastUtil.showInfo((Context) mActivityRef.get(), "code=" + code + ",msg=" + msg);
                                try {
                                    uploadPayError("SDK_GOOGLEPAY_CREATEORDER_FAIL", msg, payParams.toString());
                                    LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLEPAY_CREATEORDER_FAIL", "支付参数：" + payParams.toString() + "\n失败原因：" + msg + "\n地区：" + LeLanSDK.getInstance().getCurrencyType(mActivityRef.get()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    })
                    .start();
        } else if (mListener != null) {
            mListener.onPlayError("支付参数不能为空");
        }
    }

    /**
     * Packs the label, message and request text into JSON and stores it through CrashSPManager
     * with type 2 and the tag "hwsdk". It stores only when CrashHandler has a context and swallows
     * every Exception, so error reporting never interrupts the payment code.
     */
    private void uploadPayError(String pay_error, String message, String request_param) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pay_error", pay_error);
            jsonObject.put("message", message);
            jsonObject.put("request_param", request_param);
            if (CrashHandler.getmContext() != null) {
                CrashSPManager.getInstance().saveCrashInfo(null, CrashHandler.getmContext(), 2, jsonObject, "hwsdk");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Needs payParams and a ready client. It queries the INAPP details of payParams' product id
     * and launches the billing flow with them, and otherwise reports a localized error through
     * mListener.
     */
    private void recharge() {
        if (payParams != null) {
            if (mBillingClient.isReady()) {
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                productList.add( QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(payParams.getProductId())
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        if (productDetailsList != null && productDetailsList.size() > 0
                                && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Only one product id was requested, so the first entry is that
                            // product.
                            ProductDetails productDetails = productDetailsList.get(0);
                            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList=new ArrayList<>();
                            productDetailsParamsList.add(
                                    BillingFlowParams.ProductDetailsParams
                                            .newBuilder()
                                            .setProductDetails(productDetails) // 上面查询到的 ProductDetails 对象
                                            .build()
                            );
                            // The account id and SDK order id set by createOrder are attached to
                            // the purchase here.
                            BillingFlowParams build = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .setObfuscatedAccountId(payParams.getAccoutId())//非必要参数    设置一个混淆的字符串以与用户帐户（您服务器中）相关联。 这可以用于检测同一 Google 账号“拉取”多个用户账号的情况
                                    .setObfuscatedProfileId(payParams.getOrderID())//非必要参数    设置一个混淆的字符串以与用户的个人资料（您服务器中）相关联。此作用与 setObfuscatedAccountId 相同
                                    .build();
                            // The purchase outcome is not returned here; Google delivers it to
                            // mPurchasesUpdatedListener.
                            mBillingClient.launchBillingFlow((Activity) mActivityRef.get(), build);
                        } else {
                            mListener.onPlayError(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_google_not_look_for_goods"));
                        }
                    }
                });


            } else {
                if (mListener != null) {
                    mListener.onPlayError(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_google_init_fail"));
                }
            }
        } else {
            if (mListener != null) {
                mListener.onPlayError(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_pay_params_is_null"));
            }
        }
    }

    /**
     * Consumes owned INAPP purchases; event is only logged. With a ready client only PURCHASED
     * items are consumed, with tag ONE. After a reconnect every returned item is passed to
     * consume, with tag THREE. The outer try only catches the synchronous part, including a null
     * mBillingClient; exceptions inside the callbacks are not caught here.
     */
    public void queryHistory(LeLanPayParams payParams, String event) {
        LeLanLog.d("GooglePlayHelper queryHistory type = " + event);
        try {
            LeLanLog.d("GooglePlayHelper queryHistory type = " + mBillingClient.isReady());
            if (mBillingClient.isReady()) {
                mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        LeLanLog.d("GooglePlayHelper queryHistory billingResult = " + billingResult.getResponseCode());
                        LeLanLog.d("GooglePlayHelper queryHistory billingResult = " + billingResult.getDebugMessage());
                        LeLanLog.d("GooglePlayHelper queryHistory list = " + list.size());
                        // The return after the loop means the empty-list log appears only for a
                        // non-OK code or an empty list.
                        if (billingResult.getResponseCode() == 0 && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                LeLanLog.e(GooglePlayHelper.TAG, "GooglePlayHelper queryHistory 所有订单" + ((Purchase) list.get(i)).toString());
                                LeLanLog.e(GooglePlayHelper.TAG, "GooglePlayHelper queryHistory 查询到未消耗订单" + ((Purchase) list.get(i)).toString());
                                LeLanLog.e(GooglePlayHelper.TAG, "GooglePlayHelper queryHistory list.get(i).getPurchaseState():" + list.get(i).getPurchaseState());

                                // Pending items are logged and collected below but not consumed.
                                if (list.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    consume(list.get(i).getPurchaseToken(), CONSUME_ONE);
                                }
                                try {
                                    // Collected for every listed purchase, whether consumed or
                                    // not.
                                    LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLE_PAY_RE-CONSUME", "补消耗订单，参数：" + list.get(i).toString() + "\n账号：" + LeLanSDK.getInstance().getLoginData().getData().getAccount_id() + "\n");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            return;
                        }
                        LeLanLog.e(GooglePlayHelper.TAG, "GooglePlayHelper queryHistory 查询到的未消耗订单列表为空");
                    }
                });
            } else {
                mBillingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingServiceDisconnected() {

                    }

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult != null) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                                        if (billingResult.getResponseCode() == 0 && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                LeLanLog.e(TAG, "onQueryPurchasesResponse 所有订单" + list.get(i).toString());
                                                LeLanLog.e(TAG, "onQueryPurchasesResponse 查询到未消耗订单" + list.get(i).toString());
                                                LeLanLog.e(TAG, "onQueryPurchasesResponse list.get(i).getPurchaseState()" + list.get(i).getPurchaseState());
                                                // Unlike the ready path, there is no purchase-state
                                                // check here; consume itself skips only empty
                                                // tokens.
                                                consume(list.get(i).getPurchaseToken(), CONSUME_THREE);
                                                try {
                                                    LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLE_PAY_RE-CONSUME", "补消耗订单，参数：" + list.get(i).toString() + "\n账号：" + LeLanSDK.getInstance().getLoginData().getData().getAccount_id() + "\n");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            return;
                                        }
                                        LeLanLog.e(TAG, "查询到的消耗订单列表为空");
                                    }
                                });
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            LeLanLog.d("queryHistory Exception = " + e.toString());
            e.printStackTrace();

        }
    }

    /**
     * Fills the static skulists price cache. It builds a separate client with a no-op purchases
     * listener, connects and queries INAPP SkuDetails for the given ids. A null id list does
     * nothing, and a null or empty answer keeps the previous cache.
     */
    public static void queryAllGoods(Activity mActivity, List<String> skuLists) {
        if (skuLists != null) {

            SkuDetailsParams skuDetailsParams =
                    SkuDetailsParams.newBuilder()
                            .setType(BillingClient.SkuType.INAPP)
                            // Product ids to query
                            .setSkusList(skuLists)
                            .build();

            BillingClient mBillingClient = BillingClient.newBuilder(mActivity)
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

                        }
                    })
                    .enablePendingPurchases()
                    .build();


            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {

                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        mBillingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                                LeLanLog.i(TAG, "onSkuDetailsResponse" + billingResult.getResponseCode());
                                if (list != null && list.size() > 0) {
                                    // The cache is replaced as a whole, so ids missing from this
                                    // query drop out of it.
                                    skulists = list;
                                    LeLanLog.i(TAG, "打印onSkuDetailsResponse返回值:" + skulists.toString());
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Waits on a new thread and then closes the shared progress dialog.
     */
    private void disMissDialog() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fifteen one-second sleeps: i goes 0, 1000 … 15000 and stops. An interrupted
                // sleep does not add 1000, so that step repeats and the total wait is not
                // shortened.
                for (int i = 0; i < 15000; ) {
                    try {
                        Thread.sleep(1000);
                        i += 1000;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ProgressDialogUtil.getInstance().dismissProgressDialog();
            }
        }).start();
    }

    /**
     * Sends the purchase to the server for verification. Code 0 consumes the purchase and deletes
     * the stored order; 1003 refreshes the token and sends again. A null result or any other code
     * hands the stored order to VerifyOrderUtils.start.
     */
    private void uploadToServer(final LeLanPayParams params) {
        LeLanLog.e("GooglePlayHelper 服务器校验order——id：" + params.getOrderID());
        try {
            LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLEPAY_SUCCESS", "支付参数：" + payParams.toString() + "\n订单号：" + payParams.getOrderID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("token", LeLanConfig.login_token);
        paramMap.put("subject", params.getProductDesc());
        paramMap.put("amount", String.valueOf(params.getPrice()));
        paramMap.put("product_id", params.getProductId());
        paramMap.put("account_id", params.getAccoutId());
        paramMap.put("srv_id", params.getServerId());
        paramMap.put("role_id", params.getRoleId());
        paramMap.put("notify_url", params.getPayNotifyUrl());
        paramMap.put("exdata", params.getExtension());
        // bundle_ver is the version name of the app, read through the stored activity.
        paramMap.put("bundle_ver", GeneralUtils.getAppVersionName(mActivityRef.get()));
        paramMap.put("order_id", params.getOrderID());
        paramMap.put("trade_no", params.getTradeNo());
        paramMap.put("purchase_token", params.getPurchaseToken());
        // getRealCurrency returns "" when the product is not in skulists, so the currency from
        // params is used instead.
        paramMap.put("real_currency_type", "".equals(getRealCurrency(params.getProductId())) ? params.getCurrency() : getRealCurrency(params.getProductId()));
        // getRealPrice returns 0.0 when the product is not cached, so params.getPrice() is sent
        // instead; a cached 4990000 micros sends "4.99". A real price of exactly 0 is also treated
        // as not cached.
        paramMap.put("real_currency_amount", (0.0 == getRealPrice(params.getProductId()) ? params.getPrice() : getRealPrice(params.getProductId()) + ""));
        LeLanAsyncTask.<Void, Integer, Allbackinfo>newBuilder()
                .setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
                    @Override
                    public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... voids) {

                        Allbackinfo entity = null;
                        try {
                            // entity stays null if the request throws, which the post-execute step
                            // handles like a failed verification.
                            entity = WebServerApi2.verifyOrder(paramMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return entity;
                    }
                })
                .setPostExecute(new IPostExecute<Allbackinfo>() {
                    @Override
                    public void onPostExecute(Allbackinfo allbackinfo) {

                        LeLanLog.d("服务器校验结果：" + allbackinfo);
                        // Only a verified purchase is consumed, so an unverified one stays owned
                        // and queryHistory consumes it on the next pay.
                        if (allbackinfo != null && allbackinfo.getCode() == 0) {
                            consume(params.getPurchaseToken(), CONSUME_TWO);
                            VerifyOrderUtils.getInstance((Context) mActivityRef.get()).deleteOrder(params.getOrderID());
                        } else if (allbackinfo != null && allbackinfo.getCode() == 1003) {
                            Map<String, String> paramsMap = new HashMap<String, String>();
                            paramsMap.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                            RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                                @Override
                                public void onRefreshSuccess(String token) { //刷新成功后对未完成的网络请求接口重新调用
                                    uploadToServer(params);
                                }

                                @Override
                                public void onRefreshFailure(int errorCode, String message) { //刷新失败后弹出提示信息
                                    if (null != mActivityRef.get()) {
                                        ToastUtil.showInfo((Context) mActivityRef.get(), "message=" + message);
                                    }
                                }
                            });
                            LeLanLog.e(TAG + "WebPayActivity setWebViewClient  token过期 自动刷新token");
                        } else {
                            // Looks up the copy stored in onPurchasesUpdated; if none was stored,
                            // for example because payParams was null then, nothing more happens.
                            LeLanPayParams order = VerifyOrderUtils.getInstance((Context) mActivityRef.get()).getOrder(params.getOrderID());
                            if (order != null) {
                                VerifyOrderUtils.getInstance((Context) mActivityRef.get()).start((Context) mActivityRef.get(), order);
                            }
                        }
                    }
                })
                .start();
    }


    /**
     * Public entry that adapts pay's callbacks to the SDK listener. Success passes 16 with the
     * params; cancel and error both pass 17, so they differ only by message. Every branch closes
     * the progress dialog, and only errors show a toast.
     */
    public void getPay(Activity mActivity, LeLanPayParams params, ILeLanSDKListener listener) {
        pay(mActivity, params, new OnGooglePlayResultListener() {
            @Override
            public void onPlaySuccess(String message) {
                ProgressDialogUtil.getInstance().dismissProgressDialog();
                listener.onPlaySuccess(16, message, params);
            }

            @Override
            public void onPlayCancel(String message) {
                try {
                    LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLEPAY_FAIL", "支付参数：" + params.toString() + "\n订单号：" + params.getOrderID() + "\n失败原因：" + message + "\n地区：" + LeLanSDK.getInstance().getCurrencyType(mActivity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ProgressDialogUtil.getInstance().dismissProgressDialog();
                listener.onResult(17, message);
            }

            @Override
            public void onPlayError(String message) {
                ToastUtil.showInfo(mActivity, message);
                try {
                    LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLEPAY_FAIL", "支付参数：" + params.toString() + "\n订单号：" + params.getOrderID() + "\n失败原因：" + message + "\n地区：" + LeLanSDK.getInstance().getCurrencyType(mActivity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ProgressDialogUtil.getInstance().dismissProgressDialog();
                listener.onResult(17, message);
            }
        });
    }

    /**
     * Linear search of the cached SkuDetails. It returns the currency code of the first entry
     * whose sku equals productId, or "" for an empty id, an unfilled cache or no match.
     */
    private String getRealCurrency(String productId) {
        List<SkuDetails> skuDetailsList = skulists;
        String realCurrency = "";
        if (!TextUtils.isEmpty(productId) && skuDetailsList != null) {
            for (int i = 0; i < skuDetailsList.size(); i++) {
                if (productId.equals(skuDetailsList.get(i).getSku())) {
                    realCurrency = skuDetailsList.get(i).getPriceCurrencyCode();
                    break;
                }
            }
        }
        return realCurrency;
    }

    /**
     * Same search as getRealCurrency, but returns the price in major units, or 0.0 when nothing
     * matches.
     */
    private double getRealPrice(String productId) {
        List<SkuDetails> skuDetailsList = skulists;
        double realPrice = 0.00d;
        if (!TextUtils.isEmpty(productId) && skuDetailsList != null) {
            for (int i = 0; i < skuDetailsList.size(); i++) {
                if (productId.equals(skuDetailsList.get(i).getSku())) {
                    // Micros to two decimals: 1234567 / 1e6 = 1.234567, times 100 = 123.4567,
                    // rounded to 123, divided by 100 = 1.23.
                    realPrice = (double) Math.round((skuDetailsList.get(i).getPriceAmountMicros() / 1000000.00) * 100) / 100;
                    break;
                }
            }
        }
        return realPrice;
    }


    /**
     * Reports through queryRewardCallback whether an owned INAPP purchase contains productId; on a
     * match it also submits the purchase token to the server. It needs a non-empty productId and
     * an SDK context, otherwise no callback fires at all. It uses its own client with a no-op
     * purchases listener.
     */
    public static void checkGooglePreRegistrationEntity(Activity activity, final String productId, final QueryRewardCallback queryRewardCallback) {
        if (!TextUtils.isEmpty(productId) && LeLanSDK.getInstance().getContext() != null) {
            BillingClient mBillingClient = BillingClient.newBuilder(activity)
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

                        }
                    })
                    .enablePendingPurchases()
                    .build();
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult billingResult1, List<Purchase> list1) {
                                // The callback fires once per product entry across all purchases.
                                // For two one-product purchases where only the second matches, it
                                // receives false and then true.
                                if (billingResult1.getResponseCode() == 0 && list1.size() > 0) {
                                    LeLanLog.e(TAG + "查询到的未消耗的订单数：" + list1.get(0).toString());
                                    for (int i = 0; i < list1.size(); i++) {
                                        LeLanLog.e(TAG, "所有订单" + list1.get(i).toString());
                                        LeLanLog.e(TAG, "查询到未消耗订单" + list1.get(i).toString());
                                        LeLanLog.e(TAG, "productId" + productId);

                                        for (int j = 0; j < list1.get(i).getProducts().size(); j++) {
                                            LeLanLog.e(TAG + "list.get(i).getProducts().get(j)" + list1.get(i).getProducts().get(j));
                                            if (list1.get(i).getProducts().get(j).equals(productId)) {
                                                Map<String, String> pregistrationMap = new HashMap<>();
                                                pregistrationMap.put("token", LeLanConfig.login_token);
                                                pregistrationMap.put("product_id", productId);
                                                pregistrationMap.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                                                pregistrationMap.put("purchase_token", list1.get(i).getPurchaseToken());
                                                // The server result is ignored, so true only means
                                                // that a local match was found and the request was
                                                // started.
                                                AllbackinfoListener preRegisterListener = new AllbackinfoListener() {
                                                    @Override
                                                    public void allbackinfosuccess(Allbackinfo allbackinfo) {

                                                    }

                                                    @Override
                                                    public void allbackinfoerror() {

                                                    }
                                                };
                                                LeLanAsyncTask.newBuilder()
                                                        .setDoInBackground(
                                                                new AllbackinfoQueryTask2(
                                                                        pregistrationMap))
                                                        .setPostExecute(
                                                                new AllbackinfoPostExecute2(
                                                                        preRegisterListener))
                                                        .start();
                                                queryRewardCallback.onResult(true);
                                            } else {
                                                queryRewardCallback.onResult(false);
                                            }
                                        }
                                    }
                                } else {
                                    LeLanLog.e(TAG + "查询到的消耗订单列表为空");
                                    queryRewardCallback.onResult(false);
                                }
                            }
                        });
                    } else {
                        // A failed setup, a non-OK query and a disconnect all report false.
                        queryRewardCallback.onResult(false);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    queryRewardCallback.onResult(false);
                }
            });
        }
    }

    /**
     * Claims a pre-registration reward. It finds owned INAPP purchases containing
     * registrationInfo's product id, consumes each match, then submits the reward request and
     * reports onSuccess only for server code 0. Each non-matching product entry calls onFail as
     * well, so onFail can arrive even when another entry matches. A null activity does nothing.
     */
    public static void consumeGooglePreRegistrationEntity(Activity activity, RegistrationInfo registrationInfo, ConsumeRewardCallback consumeRewardCallback) {
        if (activity != null) {
            BillingClient mBillingClient = BillingClient.newBuilder(activity)
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

                        }
                    })
                    .enablePendingPurchases()
                    .build();

            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                                LeLanLog.d("consumeGooglePreRegistrationEntity", "onQueryPurchasesResponse");
                                if (billingResult.getResponseCode() == 0) {
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            for (int j = 0; j < list.get(i).getProducts().size(); j++) {
                                                LeLanLog.d("consumeGooglePreRegistrationEntity", "list.get(i).getProducts().get(j):" + list.get(i).getProducts().get(j));
                                                if (list.get(i).getProducts().get(j).equals(registrationInfo.getProductId())) {
                                                    Purchase purchase = list.get(i);
                                                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                                            .setPurchaseToken(purchase.getPurchaseToken())
                                                            .build();
                                                    // The purchase is consumed before the server
                                                    // submission, so if the submission fails the
                                                    // purchase is already consumed and will not appear
                                                    // in later queries.
                                                    mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                                        @Override
                                                        public void onConsumeResponse(BillingResult billingResult, String s) {
                                                            LeLanLog.d("consumeGooglePreRegistrationEntity", "onConsumeResponse" + " billingResult:" + billingResult.getResponseCode() + " billingResult.getMessage():" + billingResult.getDebugMessage());
                                                            // The server is contacted only after a successful
                                                            // consume, with the purchase token and the
                                                            // registration fields.
                                                            if (billingResult.getResponseCode() == 0) {
                                                                Map<String, String> paramMap = new HashMap<>();
                                                                paramMap.put("token", LeLanConfig.login_token);
                                                                paramMap.put("bundle_ver", GeneralUtils.getAppVersionName(LeLanSDK.getInstance().getContext()));
                                                                paramMap.put("subject", registrationInfo.getSubject());
                                                                paramMap.put("amount", registrationInfo.getPrice());
                                                                paramMap.put("product_id", registrationInfo.getProductId());
                                                                paramMap.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                                                                paramMap.put("srv_id", registrationInfo.getServerId());
                                                                paramMap.put("srv_name", registrationInfo.getServerName());
                                                                paramMap.put("role_id", registrationInfo.getRoleId());
                                                                paramMap.put("notify_url", registrationInfo.getCallBackUrl());
                                                                paramMap.put("exdata", registrationInfo.getExtension());
                                                                paramMap.put("currency_type", registrationInfo.getCurrency());
                                                                paramMap.put("purchase_token", purchase.getPurchaseToken());
                                                                AllbackinfoListener consumeListener = new AllbackinfoListener() {
                                                                    @Override
                                                                    public void allbackinfosuccess(Allbackinfo allbackinfo) {
                                                                        if (null != allbackinfo) {
                                                                            if (allbackinfo.getCode() == 0) {
                                                                                consumeRewardCallback.onSuccess();
                                                                            } else {
                                                                                consumeRewardCallback.onFail("领取失败，请重新尝试~");
                                                                            }
                                                                        } else {
                                                                            consumeRewardCallback.onFail("领取失败，请重新尝试~");
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void allbackinfoerror() {
                                                                        consumeRewardCallback.onFail("领取失败，请重新尝试~");
                                                                    }
                                                                };
                                                                LeLanAsyncTask.newBuilder()
                                                                        .setDoInBackground(new AllbackinfoSubmitTask(paramMap))
                                                                        .setPostExecute(new AllbackinfoCallbackPostExecute(consumeListener))
                                                                        .start();
                                                            } else {
                                                                // A failed consume reports Google's debug message
                                                                // together with the code.
                                                                consumeRewardCallback.onFail(billingResult.getDebugMessage() + ",fail code:" + billingResult.getResponseCode());
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    consumeRewardCallback.onFail("可领取奖励不存在，请联系客服查询！");
                                                }
                                            }
                                        }
                                    } else {
                                        consumeRewardCallback.onFail("可领取奖励不存在，请联系客服查询！");
                                    }
                                } else {
                                    consumeRewardCallback.onFail("异常错误，请重新尝试领取,fail code:" + billingResult.getResponseCode());
                                }
                            }
                        });
                    } else {
                        // If building the debug-message text throws, the fallback message still
                        // carries the response code.
                        try {
                            consumeRewardCallback.onFail(billingResult.getDebugMessage() + ",fail code:" + billingResult.getResponseCode());
                        } catch (Exception e) {
                            consumeRewardCallback.onFail("异常错误，请重新尝试领取,fail code:" + billingResult.getResponseCode());
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A lost connection during setup is reported as a failure that asks the user
                    // to check Google Play.
                    consumeRewardCallback.onFail("Google服务连接断开，请检查Google Play连接后再领取");
                }
            });
        }
    }
}
