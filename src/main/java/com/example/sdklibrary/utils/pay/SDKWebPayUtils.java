/*
 * Starts payments for a signed-in player and follows each order until the server confirms it.
 * pay() builds a query string from the session token, language, project and role fields, picks a
 * base URL by server type and opens it in a view intent. The private chain runs createOrderId(),
 * then getMolUrl(), then MolPayActivity, and also stores the order with VerifyOrderUtils.
 * checkOrder() asks the server about one stored order and then deletes or updates its record.
 * Every step reads shared session state from the LeLanSDK singleton or from
 * LeLanConfig.login_token, and it runs its network call on a LeLanAsyncTask.
 */
package com.example.sdklibrary.utils.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.MolPayBean;
import com.example.sdklibrary.config.LeLanCode;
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

import api.ApiConstants;
import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import app.sdk.async.AllbackinfoPostExecute;
import app.sdk.async.AllbackinfoQueryTask;
import app.sdk.async.LeLanTasks;
import app.sdk.async.MolPayPostExecute;
import app.sdk.async.MolPayQueryBackgroundTask;

/**
 * mol支付
 */

public class SDKWebPayUtils {
    private static final String TAG = "SDKWebPayUtils";
    public Stack<Activity> mActivityStack = new Stack();
    private static SDKWebPayUtils webPayUtils;
    private ILeLanSDKListener iLeLanSDKListener;

    /**
     * The constructor is private, so callers can get the shared instance only through
     * getInstance().
     */
    private SDKWebPayUtils() {

    }

    /**
     * 单例
     */
    public static SDKWebPayUtils getInstance() {
        // The outer null check skips the lock once the instance exists. The inner check, done
        // under the class lock, stops two threads that both passed the outer check from each
        // creating an instance.
        if (webPayUtils == null) {
            synchronized (SDKWebPayUtils.class) {
                if (webPayUtils == null) {
                    webPayUtils = new SDKWebPayUtils();
                }
            }
        }
        return webPayUtils;
    }

    /**
     * 拼接参数
     */
    private String URLParamsConn(Map map) {
        // Pairs are joined as key=value with "&" between them. Values pass through Uri.encode and
        // keys are left as they are, and a null value becomes an empty string. For example {a:"x
        // y", b:null} gives "a=x%20y&b=", though the order of the pairs follows the map's
        // iteration, which a HashMap leaves unspecified. An empty map gives "".
        StringBuilder sb = new StringBuilder();
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
            // Calling hasNext() after next() shows whether this entry is the last one, so only
            // non-last entries get a trailing "&" and the string never ends with one.
            if (iter.hasNext()) {
                sb.append(entry.getKey() + "=").append(entry.getValue() != null ? Uri.encode(entry.getValue()) : "").append("&");
            } else {
                sb.append(entry.getKey() + "=").append(entry.getValue() != null ? Uri.encode(entry.getValue()) : "");
            }
        }
        return sb.toString();
    }

    /**
     * 支付接口
     */
    public void pay(final Activity activity, final LeLanPayParams payParams, final ILeLanSDKListener iLeLanSDKListener) {
        HashMap<String, String> map = new HashMap<>();
        CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();
        map.put("lang", SystemUtil.getLocalLanguageAdaptServerType(LeLanSDK.getInstance().getContext()));
        // The chained getters need login data and its inner data to be non-null, or this line
        // throws before any URL is built.
        map.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
        map.put("area_id", "4");
        map.put("game_id", "7");
        map.put("project_id", commonParameter.getProjectId());
        map.put("srv_id", payParams.getServerId());
        map.put("srv_name", payParams.getServerName());
        map.put("role_id", payParams.getRoleId());
        map.put("role_name", payParams.getRoleName());
        String params = URLParamsConn(map);
        // the token is masked before logging
        String tokenParam = "token=" + Uri.encode(map.get("token"));
        LeLanLog.d("SDKWebPayUtil pay  params=" + params.replace(tokenParam, "token=***"));
        String url;
        // Only server type 2002 uses its own base URL. Every other type falls back to the default
        // page, and both get the same query string.
        if (LeLanCode.SERVER_TYPE == 2002) {
            url = ApiConstants.WEB_PAY_URL_SERVER_2002 + "?" + params;
        } else {
            url = ApiConstants.WEB_PAY_URL_DEFAULT + "?" + params;
        }
        LeLanLog.d("SDKWebPayUtil pay  url=" + url.replace(tokenParam, "token=***"));
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // A view intent for the URL hands the page to whatever app can open it. startActivity
        // throws ActivityNotFoundException if no app can.
        activity.startActivity(intent);
    }

    /**
     * 首先创建订单，获得CreateOrderBean
     */
    private void createOrderId(final Activity activity, final LeLanPayParams payParams, final ILeLanSDKListener iLeLanSDKListener) {
        final HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
        hashmap.put("subject", payParams.getProductName());
        // Price, role level and VIP level are turned into strings because the request map holds
        // only strings.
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
        CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();
        // The channel id from the common parameters is used unless it is null or empty, in which
        // case the configured LeLanConfig.channel_id is used as text.
        hashmap.put("channel_id", TextUtils.isEmpty(commonParameter.getChannel_id()) ? LeLanConfig.channel_id + "" : commonParameter.getChannel_id());
        hashmap.put("currency_type", payParams.getCurrency());
        LeLanAsyncTask.<Void, Integer, CreateOrderBean>newBuilder().
                setDoInBackground(new IDoInBackground<Void, Integer, CreateOrderBean>() {
                    @Override
                    public CreateOrderBean doInBackground(IPublishProgress<Integer> publisher, Void... params) {
                        CreateOrderBean createOrderBean = null;
                        try {
                            // This runs on the background thread with the "mol" pay type and the
                            // reduce value from payParams. An encoding failure is only printed, so
                            // the result passed on is null.
                            createOrderBean = WebServerApi2.createOrder(hashmap, "mol", payParams.getReduce());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return createOrderBean;
                    }
                }).setPostExecute(new IPostExecute<CreateOrderBean>() {
            @Override
            public void onPostExecute(CreateOrderBean createOrderBean) {
                int code = createOrderBean.getCode();
                String message = createOrderBean.getMessage();
                // On success the account id and new order id are written into payParams, which
                // getMolUrl then reads. An activity that is null skips this step.
                if (code == 0) {
                    if (activity != null) {
                        payParams.setAccoutId(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                        payParams.setOrderID(createOrderBean.getData().getOrder_id());
                        getMolUrl(activity, payParams);
                    }
                } else if (code == 1003) {//token过期 刷新token
                    HashMap<String, String> hashmap = new HashMap<>();
                    hashmap.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                    // After a successful refresh the whole createOrderId call is made again, and
                    // it reads the token once more from the login data. A failed refresh does
                    // nothing here.
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshFailure(int code, String msg) {
                        }

                        @Override
                        public void onRefreshSuccess(String newToken) {
                            createOrderId(activity, payParams, iLeLanSDKListener);
                        }
                    });
                    LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                } else if (code == 1006) {//token非法 跳转重新登录
                    // On 1006 the progress dialog is closed before onSwitch moves the user back to
                    // login.
                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                    LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                    LeLanSDK.getInstance().onSwitch(activity);
                } else {
                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                    ToastUtil.showInfo(activity, "code=" + code + ",msg=" + message);
                }
            }
        }).start();
    }

    /**
     * 获取mol的网页支付 url
     */
    private void getMolUrl(final Activity activity, final LeLanPayParams payParams) {
        // This request takes its token from LeLanConfig.login_token, not from the login data that
        // createOrderId reads. The amount is put in as whatever getPrice returns, because the raw
        // HashMap accepts any value.
        HashMap hashMap = new HashMap<>();
        hashMap.put("token", LeLanConfig.login_token);
        hashMap.put("sandbox", LeLanConfig.PAY_SANDBOX + "");
        hashMap.put("order_id", payParams.getOrderID());
        hashMap.put("subject", payParams.getProductName());
        hashMap.put("amount", payParams.getPrice());
        hashMap.put("account_id", payParams.getAccoutId());
        hashMap.put("currency_type", payParams.getCurrency());
        MolBackInfo molInfoListener = new MolBackInfo() {
            @Override
            public void molBackInfoSuccess(MolPayBean molPayBean) {
                try {
                    if (molPayBean.getCode() == 0) {
                        // The pay page opens only when the response has data and a non-empty
                        // payment URL. A code of 0 without one ends quietly, apart from closing
                        // the dialog.
                        if (molPayBean.getData() != null && !TextUtils.isEmpty(molPayBean.getData().getPaymentUrl())) {
                            payParams.setPayType("mol");
                            // The pay type and a retry count of 5 are set before payParams is
                            // stored, so the verification record carries them.
                            payParams.setRetryTime(5);

                            Intent intent = new Intent(activity, MolPayActivity.class);
                            intent.putExtra("web_pay_url", molPayBean.getData().getPaymentUrl());
                            activity.startActivity(intent);
                            //订单加入验证 表
                            VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).addOrder(payParams);
                            VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).start(LeLanSDK.getInstance().getContext(), payParams);
                        }
                    } else if (molPayBean.getCode() == 8070) {
                        if (!TextUtils.isEmpty(molPayBean.getMessage())) {
                            ToastUtil.showInfo(activity, molPayBean.getMessage());
                        }
                    } else {
                        // Any other code shows the server's message only when it is not empty, the
                        // same as for 8070.
                        if (!TextUtils.isEmpty(molPayBean.getMessage())) {
                            ToastUtil.showInfo(activity, molPayBean.getMessage());
                        }
                    }
                } catch (Exception e) {
                }
                // This sits after the try/catch, so the dialog closes on every outcome, including
                // one where an exception was caught and ignored.
                ProgressDialogUtil.getInstance().dismissProgressDialog();
            }
        };
        int m_task_type = LeLanTasks.DEFAULT_TYPE;
        LeLanAsyncTask.newBuilder().
                setDoInBackground(new MolPayQueryBackgroundTask(hashMap)).setPostExecute(new MolPayPostExecute(molInfoListener)).start();

    }

    /**
     * 验证订单
     */
    public void checkOrder(final LeLanPayParams payParams) {
        // The query sends only the order id and the configured login token.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", payParams.getOrderID());
        params.put("token", LeLanConfig.login_token);
        AllbackinfoListener allbackinfoListener = new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo allbackinfo) {
                // Code 0 removes the order from the verification store and sends the params to the
                // callback with 16. Any code other than 1006 updates the stored record, and 1006
                // leaves it unchanged.
                if (allbackinfo.getCode() == 0) {
                    VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).deleteOrder(payParams.getOrderID());
                    GeneralUtils.sendMessageToCallback(16, payParams);
                } else if (allbackinfo.getCode() != 1006) {
                    VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).updateOrder(payParams);
                }
            }

            @Override
            public void allbackinfoerror() {

            }
        };
        int m_task_type = LeLanTasks.DEFAULT_TYPE;
        LeLanAsyncTask.newBuilder().
                setDoInBackground(new AllbackinfoQueryTask(params)).
                setPostExecute(new AllbackinfoPostExecute(allbackinfoListener)).
                start();
    }
}
