/*
 * Runs a PayPal web payment for the SDK. pay lengthens short product names and calls
 * createOrderId, which posts the order on a background task. On a success code, getPaypalUrl asks
 * the server for a payment URL and opens it in MolPayActivity. A 1003 code refreshes the login
 * token and repeats the order request, 1006 hands off to account switching, and other codes show a
 * toast. After the payment page opens, the order is stored with VerifyOrderUtils, and checkOrder
 * later queries the server by order id, deleting the stored order on success or updating it for
 * another try.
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
import com.example.sdklibrary.bean.MolPayBean;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.MolBackInfo;
import com.example.sdklibrary.ui.activity.MolPayActivity;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.RefreshTokenUtils;
import com.example.sdklibrary.utils.SystemUtil;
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

import app.sdk.async.AllbackinfoPostExecute;
import app.sdk.async.AllbackinfoQueryTask;
import app.sdk.async.LeLanTasks;
import app.sdk.async.MolPayBackgroundTask;
import app.sdk.async.MolPayCallback;

/**
 * <p>Description: Paypal支付   </p>
 */
public class PayMentUtils {

    /**
     * Created empty by the constructor and exposed as a public field of the single shared
     * instance.
     */
    public Stack<Activity> mActivityStack;
    /**
     * Overwritten by each pay call. The order flow hands its own listener parameter down instead
     * of reading this field.
     */
    private ILeLanSDKListener iLeLanSDKListener;
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static PayMentUtils payMentUtils;
    private static final String TAG = "PayMentUtils";

    /**
     * Private, so instances come only through getInstance.
     */
    private PayMentUtils() {
        mActivityStack = new Stack<Activity>();
    }

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static PayMentUtils getInstance() {
        if (payMentUtils == null) {
            synchronized (PayMentUtils.class) {
                if (payMentUtils == null) {
                    payMentUtils = new PayMentUtils();
                }
            }
        }
        return payMentUtils;
    }

    /**
     * 生成订单id
     */
    private void createOrderId(final Activity activity, final LeLanPayParams payParams, final ILeLanSDKListener iLeLanSDKListener) {
        // The token and account id are read from the login data on every call. The 1003 retry
        // relies on this to pick up a refreshed token. The chained getters must all return
        // non-null.
        Map<String, String> params = new HashMap<String, String>();
        final Map<String, String> hashmap = params;
        hashmap.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
        hashmap.put("subject", payParams.getProductName());
        // String.valueOf turns the price into text. A null price becomes the text "null" here.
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
        // The ad channel is always sent as "0".
        hashmap.put("ad_channel_id", "0");
        CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();
        // Uses the common parameter's channel id unless it is null or empty. In that case it falls
        // back to LeLanConfig.channel_id, turned into text by concatenation.
        hashmap.put("channel_id", TextUtils.isEmpty(commonParameter.getChannel_id()) ? LeLanConfig.channel_id + "" : commonParameter.getChannel_id());
        hashmap.put("currency_type", payParams.getCurrency());

//        创建订单id
        LeLanAsyncTask.<Void, Integer, CreateOrderBean>newBuilder()
                .setDoInBackground(new IDoInBackground<Void, Integer, CreateOrderBean>() {
                    // Runs off the UI thread. An UnsupportedEncodingException from createOrder is
                    // only printed, so the task returns null.
                    @Override
                    public CreateOrderBean doInBackground(IPublishProgress<Integer> publisher, Void... value) {
                        CreateOrderBean createOrderBean = null;
                        try {
                            // "paypal" tells createOrder which channel the order is for. getReduce
                            // is passed through unchanged.
                            createOrderBean = WebServerApi2.createOrder(hashmap, "paypal", payParams.getReduce());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return createOrderBean;
                    }
                })
                .setPostExecute(new IPostExecute<CreateOrderBean>() {
                    @Override
                    public void onPostExecute(CreateOrderBean createOrderBean) {
                        // A null result closes the progress dialog and stops, with no toast or
                        // listener call.
                        if (createOrderBean == null) {
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            return;
                        }
                        int code = createOrderBean.getCode();
                        String msg = createOrderBean.getMessage();

                        // On success, the account id and new order id are written into payParams,
                        // which getPaypalUrl and later verification read. With a null activity the
                        // flow stops here.
                        if (code == 0) {
//                            生成订单号成功
                            if (activity != null) {
                                payParams.setAccoutId(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                                payParams.setOrderID(createOrderBean.getData().getOrder_id());
                                getPaypalUrl(activity, payParams);
                            }
                        } else if (code == 1003) {
//                            token过期 需要重新刷新token
                            HashMap<String, String> params = new HashMap<>();
                            params.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                            // On a successful refresh, createOrderId runs again with the same
                            // arguments. The callbacks capture the activity and payParams.
                            RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                                @Override
                                public void onRefreshSuccess(String token) {
                                    // The retry rebuilds the whole request, so it reads the
                                    // refreshed token from the login data. A failed refresh closes
                                    // the dialog and shows the error.
                                    createOrderId(activity, payParams, iLeLanSDKListener);
                                }

                                @Override
                                public void onRefreshFailure(int code, String msg) {
                                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                                    ToastUtil.showInfo(activity, "code=" + code + "," + "msg=" + msg);
                                }
                            });
                            LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                        } else if (code == 1006) {
                            // For 1006, the dialog closes and onSwitch receives the activity. No
                            // order is created.
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                            LeLanSDK.getInstance().onSwitch(activity);
                        }else{
                            // Any other code shows the raw code and message. For example, code 2
                            // with message "bad" shows "code=2,msg=bad".
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            ToastUtil.showInfo(activity, "code=" + code + "," + "msg=" + msg);
                        }

                    }
                }).start();
    }

    /**
     * 获取订单支付的url
     */
    private void getPaypalUrl(Activity activity, final LeLanPayParams payParams) {
        /**
         * 获取webPayUrl支付url
         */
        HashMap<String, String> hashParams = new HashMap<>();
        // The URL request takes its token from LeLanConfig.login_token, not from the login data
        // used when creating the order.
        hashParams.put("token", LeLanConfig.login_token);
        // The sandbox flag is sent as text through string concatenation.
        hashParams.put("sandbox", "" + LeLanConfig.PAY_SANDBOX);
        hashParams.put("order_id", payParams.getOrderID());
        // getPrice is put in directly, so a null price stays null instead of becoming "null" as at
        // order creation.
        hashParams.put("amount", payParams.getPrice());
        hashParams.put("currency_type", payParams.getCurrency());
        // Passed to MolPayCallback, which handles the result of the background URL request.
        MolBackInfo molBackInfo = new MolBackInfo() {
            @Override
            public void molBackInfoSuccess(MolPayBean molPayBean) {
                try {
                    // For code 0, a response with no data or an empty URL does nothing except
                    // close the dialog. Otherwise payParams is marked "paypal", the payment page
                    // opens, and the order is queued for verification.
                    if (molPayBean.getCode() == 0) {
                        if ((molPayBean.getData() == null)
                                || TextUtils.isEmpty(molPayBean.getData().getPaymentUrl())) {

                        } else {
                            payParams.setPayType("paypal");
                            // The pay type and retry count are set before addOrder stores
                            // payParams, so the stored record carries them.
                            payParams.setRetryTime(5);
                            Intent intent1 = new Intent(activity, MolPayActivity.class);
                            intent1.putExtra("web_pay_url", molPayBean.getData().getPaymentUrl());
                            intent1.putExtra("payType", "paypal");
                            activity.startActivity(intent1);
                            /*可以验证订单了*/

                            //增加验证订单
                            VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).addOrder(payParams);
                            // The order is added first, then verification starts, both with the
                            // same payParams.
                            VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).start(LeLanSDK.getInstance().getContext(), payParams);
                        }
                    } else if (molPayBean.getCode() == 8070) {
                        if (!TextUtils.isEmpty(molPayBean.getMessage())) {
                            ToastUtil.showInfo(activity, molPayBean.getMessage());
                        }
                    } else {
                        if (!TextUtils.isEmpty(molPayBean.getMessage())) {
                            ToastUtil.showInfo(activity, molPayBean.getMessage());
                        }
                    }
                } catch (Exception e) {
                }
                // Runs after every branch, including when the empty catch has swallowed an
                // exception, so the dialog closes whatever the response.
                ProgressDialogUtil.getInstance().dismissProgressDialog();

            }
        };

        int taskMode = LeLanTasks.DEFAULT_TYPE;
        // MolPayBackgroundTask sends hashParams in the background. Its result goes to
        // MolPayCallback together with molBackInfo.
        LeLanAsyncTask.<Void, Integer, String>newBuilder().setDoInBackground(new MolPayBackgroundTask(hashParams))
                .setPostExecute(new MolPayCallback(molBackInfo))
                .start();
    }


    /**
     * 验证订单
     */
    public void checkOrder(final LeLanPayParams payParams) {
        // Needs payParams with an order id, as set by createOrderId. It sends that id with
        // LeLanConfig.login_token.
        Map<String, String> params = new HashMap<String, String>();
        final Map<String, String> hashmap = params;
        hashmap.put("order_id", payParams.getOrderID());
        hashmap.put("token", LeLanConfig.login_token);
        AllbackinfoListener allbackinfoListener = new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo allbackinfo) {
                // On code 0, the stored order is deleted by id before
                // GeneralUtils.sendMessageToCallback receives 16 and payParams.
                if (allbackinfo.getCode() == 0) {
                    //验证成功，删除本地缓存订单
                    VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).deleteOrder(payParams.getOrderID());
                    GeneralUtils.sendMessageToCallback(16, payParams);
                } else{
                    //验证未成功时（1006除外），更新本地订单信息，待下次验证
                    if(allbackinfo.getCode() != 1006){
                        // updateOrder keeps the order for a later check. A 1006 code leaves the
                        // stored record as it was.
                        VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).updateOrder(payParams);
                    }
                }
            }

            // A failed query does nothing, so the stored order is left unchanged.
            @Override
            public void allbackinfoerror() {

            }
        };

        int taskMode = LeLanTasks.DEFAULT_TYPE;
        // AllbackinfoQueryTask runs the query in the background. AllbackinfoPostExecute passes the
        // result to the listener above.
        LeLanAsyncTask.<Void, Integer, String>newBuilder()
                .setDoInBackground(new AllbackinfoQueryTask(hashmap))
                .setPostExecute(new AllbackinfoPostExecute(allbackinfoListener))
                .start();
    }


    /**
     * Public entry point. It records the listener, adjusts the product name, and starts order
     * creation.
     */
    public void pay(Activity activity, LeLanPayParams payParams, ILeLanSDKListener listener) {
        iLeLanSDKListener = listener;

        //productName不足5个字符时，在前面加上应用名
        final String productName = payParams.getProductName() == null ? "" : payParams.getProductName();
        // Names shorter than 5 characters get the app name and "-" in front. With app name "Game",
        // "Gem" becomes "Game-Gem" and null becomes "Game-". "Diamonds" is left as it is.
        if (productName.length() < 5) {
            payParams.setProductName(SystemUtil.getAppName(LeLanSDK.getInstance().getContext()) + "-" + productName);
        }

        // The listener is passed on explicitly, and the retry path reuses it.
        createOrderId(activity, payParams, listener);
    }

}
