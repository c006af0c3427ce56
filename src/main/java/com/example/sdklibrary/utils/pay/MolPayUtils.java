/*
 * Runs a MOL payment as a chain of background requests. pay fixes up the product name and calls
 * createOrderId, which posts the order to the server under the "mol" type. When that succeeds,
 * getMolUrl asks for a payment URL, opens MolPayActivity with it, and hands the order to
 * VerifyOrderUtils for tracking. checkOrder is a separate query that settles a tracked order by
 * its id. The single shared instance keeps the listener from the most recent pay call.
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
import app.sdk.async.MolPayPostExecute;
import app.sdk.async.MolPayQueryBackgroundTask;

public class MolPayUtils {
    private static final String TAG = MolPayUtils.class.getSimpleName();;
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static MolPayUtils molPayUtils;
    public Stack<Activity> mActivityStack = new Stack<>();
    /**
     * Overwritten on each pay call, so it holds only the latest caller's listener.
     */
    private ILeLanSDKListener iLeLanSDKListener;

    private MolPayUtils() {

    }

    public static MolPayUtils getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance.
        if (molPayUtils == null) {
            synchronized (MolPayUtils.class) {
                if (molPayUtils == null) {
                    molPayUtils = new MolPayUtils();
                }
            }
        }
        return molPayUtils;
    }


    /**
     * Changes payParams in place before order creation, so the caller's object carries the
     * adjusted product name afterwards.
     */
    public void pay(Activity activity, LeLanPayParams payParams, ILeLanSDKListener iLeLanSDKListener) {
        this.iLeLanSDKListener = iLeLanSDKListener;
        String productName = payParams.getProductName();
        // A null name is treated as empty, so it falls into the short-name branch below.
        if (productName == null) {
            productName = "";
        }
        // Names shorter than 5 characters get the app name as a prefix. For example, "Gem" becomes
        // "<app name>-Gem", and a null name becomes "<app name>-".
        if (productName != null && productName.length() < 5) {
            payParams.setProductName(SystemUtil.getAppName(LeLanSDK.getInstance().getContext()) + "-" + productName);
        }
        createOrderId(activity, payParams, iLeLanSDKListener);


    }

    /**
     * Also re-entered from the token-refresh success callback, which rebuilds the map so the
     * refreshed token is read again.
     */
    private void createOrderId(final Activity activity, final LeLanPayParams payParams, ILeLanSDKListener iLeLanSDKListener) {
        final Map<String, String> hashmap = new HashMap<>();
        // Needs a logged-in session, because the token and account id are read from the SDK's
        // login data.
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
        // Falls back to the configured LeLanConfig.channel_id when the common parameter's channel
        // id is null or empty.
        hashmap.put("channel_id", TextUtils.isEmpty(lelanSDKInstance.getChannel_id()) ? "" + LeLanConfig.channel_id : lelanSDKInstance.getChannel_id());
        hashmap.put("currency_type", payParams.getCurrency());

        LeLanAsyncTask.<Void, Integer, CreateOrderBean>newBuilder().
                setDoInBackground(new IDoInBackground<Void, Integer, CreateOrderBean>() {


                    @Override
                    public CreateOrderBean doInBackground(IPublishProgress<Integer> iPublishProgress, Void... voids) {
                        CreateOrderBean createOrderBean = null;
                        try {
                            // The "mol" argument picks the payment type. An encoding failure is
                            // printed and leaves the result null, which the post step handles.
                            createOrderBean = WebServerApi2.createOrder(hashmap, "mol", payParams.getReduce());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return createOrderBean;
                    }
                }).
                setPostExecute(new IPostExecute<CreateOrderBean>() {
                    @Override
                    public void onPostExecute(CreateOrderBean createOrderBean) {
                        // A null result closes the dialog and shows nothing to the user.
                        if (createOrderBean == null) {
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            return;
                        }
                        int code = createOrderBean.getCode();
                        String message = createOrderBean.getMessage();
                        // On code 0 the account id and the new order id are copied into payParams,
                        // and getMolUrl then sends them. When activity is null the chain stops
                        // here and the dialog is not dismissed.
                        if (code == 0) {
                            if (activity != null) {
                                payParams.setAccoutId(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                                payParams.setOrderID(createOrderBean.getData().getOrder_id());
                                getMolUrl(activity, payParams);
                            }


                        } else if (code == 1006) {
                            // The dialog is closed before onSwitch is called with the same
                            // activity.
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                            LeLanSDK.getInstance().onSwitch(activity);

                        } else if (code == 1003) {
                            Map<String, String> hashmap2 = new HashMap<>();
                            hashmap2.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                            // A successful refresh reruns the whole order creation with the same
                            // params. A failed refresh closes the dialog and shows the code and message.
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
                            // Any other code closes the dialog and shows the raw code and message
                            // as a toast.
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            ToastUtil.showInfo(activity, "code=" + code + "," + "msg=" + message);
                        }

                    }
                }).start();
    }

    /**
     * The token here comes from LeLanConfig.login_token, not from the login data used in
     * createOrderId. The sandbox flag is sent as its string form.
     */
    private void getMolUrl(final Activity activity, final LeLanPayParams lelanPayParams) {
        Map hashmap = new HashMap<>();
        hashmap.put("token", LeLanConfig.login_token);
        hashmap.put("sandbox", LeLanConfig.PAY_SANDBOX + "");
        hashmap.put("order_id", lelanPayParams.getOrderID());
        hashmap.put("subject", lelanPayParams.getProductName());
        // The raw Map lets the price go in as whatever getPrice returns, where createOrderId
        // converted it with String.valueOf.
        hashmap.put("amount", lelanPayParams.getPrice());
        hashmap.put("account_id", lelanPayParams.getAccoutId());
        hashmap.put("currency_type", lelanPayParams.getCurrency());


        MolBackInfo molBackInfo = new MolBackInfo() {
            @Override
            public void molBackInfoSuccess(MolPayBean molPayBean) {
                try {
                    // The payment page opens only when the code is 0 and the reply has a non-empty
                    // payment URL. Code 0 without a URL just falls through to the dismissal.
                    if (molPayBean.getCode() == 0) {
                        if (molPayBean.getData() != null && !TextUtils.isEmpty(molPayBean.getData().getPaymentUrl())) {
                            // The pay type and retry count are set before addOrder, so the params
                            // handed to VerifyOrderUtils already include them.
                            lelanPayParams.setPayType("mol");
                            lelanPayParams.setRetryTime(5);

                            Intent intent = new Intent(activity, MolPayActivity.class);
                            // MolPayActivity receives the URL under the extra key "web_pay_url".
                            intent.putExtra("web_pay_url", molPayBean.getData().getPaymentUrl());
                            activity.startActivity(intent);

                            // The order is added to tracking first, then verification is started
                            // for the same params.
                            VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).addOrder(lelanPayParams);
                            VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).start(LeLanSDK.getInstance().getContext(), lelanPayParams);
                        }

                    } else if (molPayBean.getCode() == 8070) {
                        // Code 8070 and every other non-zero code are handled alike: the message
                        // is shown only if it is non-empty.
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

                // Runs after every branch, including one cut short by an exception caught above.
                ProgressDialogUtil.getInstance().dismissProgressDialog();
            }
        };


        final int MAX_CORE_POOL_SIZE = LeLanTasks.DEFAULT_TYPE;
        // MolPayQueryBackgroundTask sends the map, and MolPayPostExecute passes the parsed reply
        // to molBackInfo.
        LeLanAsyncTask.newBuilder().
                setDoInBackground(new MolPayQueryBackgroundTask(hashmap))
                .setPostExecute(new MolPayPostExecute(molBackInfo))
                .start();
    }


    /**
     * Queries the server by order id and login token, then settles the order's tracking entry from
     * the reply code.
     */
    public void checkOrder(final LeLanPayParams payParams) {
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("order_id", payParams.getOrderID());
        hashmap.put("token", LeLanConfig.login_token);

        AllbackinfoListener allbackinfoListener = new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo allbackinfo) {
                // Code 0 removes the tracked order and sends callback 16 with these params.
                if (allbackinfo.getCode() == 0) {
                    VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).deleteOrder(payParams.getOrderID());
                    GeneralUtils.sendMessageToCallback(16, payParams);
                    return;
                }
                // Code 1006 leaves the tracked order exactly as it is.
                if (allbackinfo.getCode() == 1006) {
                    return;
                }
                // Any other code rewrites the tracked order with these params.
                VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).updateOrder(payParams);
            }

            @Override
            public void allbackinfoerror() {

            }
        };


        final int MAX_CORE_POOL_SIZE = LeLanTasks.DEFAULT_TYPE;
        // AllbackinfoQueryTask sends the map, and AllbackinfoPostExecute routes the reply to the
        // listener above.
        LeLanAsyncTask.newBuilder().
                setDoInBackground(new AllbackinfoQueryTask(hashmap))
                .setPostExecute(new AllbackinfoPostExecute(allbackinfoListener))
                .start();
    }

}
