/*
 * Starts a MyCard payment and later reports its outcome to the server. pay stores the params on
 * the shared instance and calls createOrderId, which posts the order under the "mycard" type. On
 * code 0 it fills in the account and order ids, then calls getAuthCode. returnPayToServer sends
 * the result fields from a JSONObject together with the stored mPayParams and authCode, so pay
 * must have run first. A success reply clears the tracked order and fires callback 16; other
 * replies restart verification of the tracked order.
 */
package com.example.sdklibrary.utils.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.utils.ActivityUtil;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.RefreshTokenUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.VerifyOrderUtils;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import app.sdk.async.AllbackinfoCallback;
import app.sdk.async.AllbackinfoTask2;
import app.sdk.async.LeLanTasks;

import org.json.JSONObject;

public class MyCardPayUtils {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static MyCardPayUtils myCardPayUtils;
    public Stack<Activity> mActivityStack = new Stack<>();
    /**
     * Starts empty and is sent under the AuthCode key by returnPayToServer.
     */
    private String authCode = "";
    /**
     * Set by pay and read by returnPayToServer. Calling returnPayToServer before any pay throws a
     * NullPointerException at mPayParams.getAccoutId().
     */
    private LeLanPayParams mPayParams;
    private static final String TAG = MyCardPayUtils.class.getSimpleName();

    /**
     * Overwritten on each pay call.
     */
    private ILeLanSDKListener iLeLanSDKListener;

    private MyCardPayUtils() {

    }

    /**
     * 获取实例 Returns singleton class instance
     */
    public static MyCardPayUtils getInstance() {
        // Double-checked creation. The lock is taken on ActivityUtil.class, so it is shared with
        // any other code that synchronizes on that class.
        if (myCardPayUtils == null) {
            synchronized (ActivityUtil.class) {
                if (myCardPayUtils == null) {
                    myCardPayUtils = new MyCardPayUtils();
                }
            }
        }
        return myCardPayUtils;
    }


    /**
     * A second pay call replaces mPayParams, so a later returnPayToServer reports the newer order.
     */
    public void pay(final Activity activity, final LeLanPayParams payParams, ILeLanSDKListener iLeLanSDKListener) {
        this.iLeLanSDKListener = iLeLanSDKListener;
        mPayParams = payParams; // the order returnPayToServer reports

        createOrderId(activity, payParams, iLeLanSDKListener);

    }

    /**
     * Also re-entered after a successful token refresh, which rebuilds the map so the refreshed
     * token is read.
     */
    private void createOrderId(final Activity activity, final LeLanPayParams payParams, final ILeLanSDKListener iLeLanSDKListener) {

        final Map<String, String> hashmap = new HashMap<>();
        // Needs a logged-in session, because the token and account id come from the SDK's login
        // data.
        hashmap.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());

        hashmap.put("subject", payParams.getProductName());
        hashmap.put("amount", String.valueOf(payParams.getPrice()));
        hashmap.put("product_id", payParams.getProductId());
        hashmap.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());

        hashmap.put("srv_id", payParams.getServerId());
        hashmap.put("srv_name", payParams.getServerName());
        hashmap.put("role_id", payParams.getRoleId());
        hashmap.put("role_name", payParams.getRoleName());
        hashmap.put("role_level", String.valueOf(payParams.getRoleLevel()));
        hashmap.put("role_vip_level", String.valueOf(payParams.getVip()));
        hashmap.put("notify_url", payParams.getPayNotifyUrl());
        hashmap.put("exdata", payParams.getExtension());
        hashmap.put("ad_channel_id", "0");
        CommonParameter lelanSDKInstance = LeLanSDK.getInstance().getCommonParameter();
        // Uses the configured LeLanConfig.channel_id when the common parameter's channel id is
        // null or empty.
        hashmap.put("channel_id", TextUtils.isEmpty(lelanSDKInstance.getChannel_id()) ? "" + LeLanConfig.channel_id : lelanSDKInstance.getChannel_id());
        hashmap.put("currency_type", payParams.getCurrency());

        LeLanAsyncTask.<Void, Integer, CreateOrderBean>newBuilder().
                setDoInBackground(new IDoInBackground<Void, Integer, CreateOrderBean>() {
                    @Override
                    public CreateOrderBean doInBackground(IPublishProgress<Integer> iPublishProgress, Void... voids) {
                        CreateOrderBean createOrderBean = null;
                        try {
                            // The "mycard" argument picks the payment type. An encoding failure
                            // leaves the result null.
                            createOrderBean = WebServerApi2.createOrder(hashmap, "mycard", payParams.getReduce());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return createOrderBean;
                    }
                }).setPostExecute(new IPostExecute<CreateOrderBean>() {
            @Override
            public void onPostExecute(CreateOrderBean createOrderBean) {
                // A null result only closes the dialog, with no message to the user.
                if (createOrderBean == null) {
                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                    return;
                }
                int code = createOrderBean.getCode();
                String message = createOrderBean.getMessage();
                // On code 0 the account and order ids are written into payParams before
                // getAuthCode is called. If activity is null, nothing further happens and the
                // dialog stays open.
                if (code == 0) {
                    LeLanLog.e("创建订单成功");
                    if (activity != null) {
                        payParams.setAccoutId(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                        payParams.setOrderID(createOrderBean.getData().getOrder_id());
                        getAuthCode(payParams);
                    }

                } else if (code == 1006) {
                    // Closes the dialog, then hands the activity to onSwitch.
                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                    LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                    LeLanSDK.getInstance().onSwitch(activity);

                } else if (code == 1003) {
                    Map<String, String> hashmap2 = new HashMap<>();
                    hashmap2.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                    // A successful refresh reruns order creation with the same params. A failed
                    // refresh closes the dialog and shows the code and message.
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String token) {
                            createOrderId(activity, payParams, iLeLanSDKListener);
                        }

                        @Override
                        public void onRefreshFailure(int code, String msg) {
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            ToastUtil.showInfo(activity, "code=" + code + "," + "msg=" + msg);
                        }
                    });
                    LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                } else {
                    // Any other code closes the dialog and shows the code and message.
                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                    ToastUtil.showInfo(activity, "code=" + code + "," + "msg=" + message);
                }

            }
        }).start();
    }

    private void getAuthCode(LeLanPayParams lelanPayParams) {

    }


    public void onActivityResult(int requestCode, int resultcode, Intent intent) {

    }

    /**
     * Also re-run with the same JSON after a token refresh on code 1003, which rebuilds the map
     * with the current LeLanConfig.login_token.
     */
    public void returnPayToServer(final JSONObject js) {
        Map hashmap = new HashMap<>();
        hashmap.put("token", LeLanConfig.login_token);
        hashmap.put("account_id", mPayParams.getAccoutId());
        hashmap.put("sandbox", LeLanConfig.PAY_SANDBOX + "");
        // optString returns an empty string for a missing key, so absent result fields are sent as
        // empty values. Keys are matched exactly as written, for example "myCardTradeNO" and
        // "bILLING".
        hashmap.put("ReturnCode", js.optString("returnCode"));
        hashmap.put("ReturnMsg", js.optString("returnMsg"));
        hashmap.put("PayResult", js.optString("payResult"));
        hashmap.put("FacTradeSeq", js.optString("facTradeSeq"));
        hashmap.put("PaymentType", js.optString("paymentType"));
        // The amount and currency come from the stored order, not from the JSON result.
        hashmap.put("Amount", mPayParams.getPrice());
        hashmap.put("Currency", mPayParams.getCurrency());
        hashmap.put("MyCardType", js.optString("myCardType"));
        hashmap.put("PromoCode", js.optString("promoCode"));
        hashmap.put("SerialId", js.optString("serialId"));
        hashmap.put("cOSTPOINTSavePW", js.optString("cOSTPOINTSavePW"));
        hashmap.put("ReAuthCode", js.optString("ReAuthCode"));
        hashmap.put("MyCardTradeNo", js.optString("myCardTradeNO"));
        hashmap.put("reGetAuth", js.optString("reGetAuth"));
        hashmap.put("Billing", js.optString("bILLING"));
        hashmap.put("AuthCode", authCode);
        AllbackinfoListener allbackinfoListener = new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo allbackinfo) {
                int code = allbackinfo.getCode();
                // Code 0 removes the order from tracking and tells the game with 16.
                if(code == 0) {
                    VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).deleteOrder(mPayParams.getOrderID());
                    GeneralUtils.sendMessageToCallback(16, mPayParams);
                    return;
                }

                // Code 1003 refreshes the token and resends the same result. A failed refresh ends
                // silently, with no message and no retry.
                if (code == 1003) {
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String token) {
                            returnPayToServer(js);
                        }

                        @Override
                        public void onRefreshFailure(int code, String msg) {

                        }
                    });
                    return;
                }

                // For any other code the server message is shown, then the tracked order is looked
                // up by id. Verification restarts only if the order is still tracked.
                ToastUtil.showInfo(LeLanSDK.getInstance().getContext(), allbackinfo.getMessage());
                LeLanPayParams lelanPayParams = VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).getOrder(mPayParams.getOrderID());
                if (lelanPayParams != null) {
                    VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext())
                            .start(LeLanSDK.getInstance().getContext(), lelanPayParams);
                }
            }

            @Override
            public void allbackinfoerror() {

            }
        };


        final int MAX_CORE_POOL_SIZE = LeLanTasks.DEFAULT_TYPE;
        // AllbackinfoTask2 sends the map, and AllbackinfoCallback delivers the reply to the
        // listener above.
        LeLanAsyncTask.newBuilder().
                setDoInBackground(new AllbackinfoTask2(hashmap))
                .setPostExecute(new AllbackinfoCallback(allbackinfoListener))
                .start();
    }
}
