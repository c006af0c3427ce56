/*
 * Keeps two lists of payment orders as JSON strings in SharedPreferences, under "verify_order" for
 * orders to verify and "Pending_order" for Google orders still pending, and re-checks stored
 * orders with the server on a countdown timer. Every change reads the whole list, edits it in
 * memory and writes the whole list back; the static context set by getInstance is used for all of
 * these reads and writes. start chooses a timer per pay type, and each tick sends a request in the
 * background. For Google and MyCard, a result either deletes the order, leaves it, or calls
 * updateOrder, which uses up one retry and drops the order once none are left. startVerify runs
 * start for each stored order.
 */
package com.example.sdklibrary.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.pay.MolPayUtils;
import com.example.sdklibrary.utils.pay.PayMentUtils;
import com.example.sdklibrary.utils.pay.PayerMaxUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sdk.async.LeLanTasks;
import app.sdk.async.AllbackinfoCallback;
import app.sdk.async.AllbackinfoTask2;

import org.json.JSONObject;

/**
 * 订单校验类
 */
public class VerifyOrderUtils {
    /**
     * 初始化上下文
     */
    private static Context mContext;
    /**
     * 单例模式
     */
    private volatile static VerifyOrderUtils utils;
    private String TAG = "VerifyOrderUtils";

    private VerifyOrderUtils() {
    }

    /**
     * Replaces the shared static context on every call, even when the instance already exists, so
     * the most recent caller's context is the one later storage calls use; the volatile field with
     * the second null check inside the lock creates the single instance once across threads.
     */
    public static VerifyOrderUtils getInstance(Context context) {
        mContext = context;
        if (utils == null) {
            synchronized (VerifyOrderUtils.class) {
                if (utils == null) {
                    utils = new VerifyOrderUtils();
                }
            }
        }
        return utils;
    }

    /**
     * 添加待校验订单
     * @param payParams 待校验订单
     */
    public void addOrder(LeLanPayParams payParams) {
        // Appends without looking for an entry with the same order ID, so adding one order twice
        // stores two entries, and deleteOrder and updateOrder then only act on the first match.
        List<LeLanPayParams> list = getOrderList();
        list.add(payParams);
        //转换成json字符串
        String json = new Gson().toJson(list);
        LeLanLog.d(TAG, "添加校验订单" + json);
        SharedPreferencesUtils.setParam(mContext, "verify_order", json);
    }

    /**
     * Google 待支付完成订单
     * @param payParams 待完成订单
     */
    public void addPendingOrder(LeLanPayParams payParams) {
        // Same read, append and rewrite pattern as addOrder, but on the pending list, which has
        // its own key and is never touched by the verification timer.
        List<LeLanPayParams> list = getPendingList();
        list.add(payParams);
        //转换成json字符串
        String json = new Gson().toJson(list);
        LeLanLog.d(TAG, "添加Google待支付完成订单" + json);
        SharedPreferencesUtils.setParam(mContext, "Pending_order", json);
    }

    /**
     * 删除待校验订单
     * @param orderNO 校验成功订单
     */
    public void deleteOrder(String orderNO) {
        // Any exception, for example a stored entry whose order ID is null, is swallowed here and
        // leaves the stored list as it was.
        try {
            //获取待校验列表
            List<LeLanPayParams> list = getOrderList();
            if (list.size() > 0) {
                // 循环
                for (int i = 0; i < list.size(); i++) {
                    LeLanPayParams leLanPayParams = list.get(i);
                    //核对订单号支付
                    if (leLanPayParams.getOrderID().equals(orderNO)) {
                        LeLanLog.d(TAG, "校验订单删除成功");
                        // Removing by index is safe inside the loop only because the method
                        // returns straight after the first match.
                        list.remove(i);
                        //转换成json字符串
                        String json = new Gson().toJson(list);
                        SharedPreferencesUtils.setParam(mContext, "verify_order", json);
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 删除Google 待支付订单
     * @param orderNO 待支付订单
     */
    public void deletePendingOrder(String orderNO) {
        // Matches on order ID, while getPendingOrder looks entries up by trade number, so callers
        // need the right identifier for each.
        try {
            //获取待校验列表
            List<LeLanPayParams> list = getPendingList();
            LeLanLog.d(TAG, "deletePendingOrder list_post:" + list.toString());
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    LeLanLog.d(TAG, "deletePendingOrder list_post:" + list.get(i).getTradeNo());
                    LeLanPayParams payParams = list.get(i);

                    //核对订单号支付
                    if (payParams.getOrderID().equals(orderNO)) {
                        LeLanLog.d(TAG, "deletePendingOrder suc");
                        list.remove(i);
                        //转换成json字符串
                        String json = new Gson().toJson(list);
                        SharedPreferencesUtils.setParam(mContext, "Pending_order", json);
                        return;
                    }
                }
            }

        } catch (Exception e) {
            LeLanLog.d(TAG, "deletePendingOrder error e:" + e.getMessage());
        }
    }

    /**
     * 获取待校验订单
     * @param orderNO 待校验订单
     * @return 待校验订单
     */
    public LeLanPayParams getOrder(String orderNO) {
        LeLanLog.d(TAG, "获取校验订单" + orderNO);
        // A null or empty ID returns null without reading storage.
        if (TextUtils.isEmpty(orderNO)) return null;
        LeLanPayParams payParams = null;
        //获取待校验列表
        List<LeLanPayParams> list = getOrderList();
        if (list.size() > 0) {
            // Only the first entry with an equal order ID is returned when duplicates exist.
            for (int i = 0; i < list.size(); i++) {
                //核对订单号支付
                if (list.get(i).getOrderID().equals(orderNO)) {
                    payParams = list.get(i);
                    break;
                }
            }
        }
        if (payParams != null) {
            LeLanLog.d(TAG, "获取需校验订单" + payParams.toString());
        }
        return payParams;
    }

    /**
     * 获取需校验订单列表  手机本地存储
     * @return 需校验订单列表
     */
    public List<LeLanPayParams> getOrderList() {
        //获取本地待校验订单列表
        String json = (String) SharedPreferencesUtils.getParam(mContext, "verify_order", "");
        LeLanLog.d(TAG, "存储订单json" + json);
        // When nothing has been saved, the default empty string parses to null, which the fallback
        // below turns into a new empty list that callers can add to.
        List<LeLanPayParams> list = new Gson().fromJson(json, new TypeToken<List<LeLanPayParams>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            LeLanLog.d(TAG, "需校验订单数量" + list.size());
        }
        // Callers always get a non-null, modifiable list, so addOrder and updateOrder can add to
        // it directly.
        return list == null ? new ArrayList<LeLanPayParams>() : list;
    }

    /**
     * 获取need_post 列表  手机本地存储
     * @return 异步 Google订单列表
     */
    public List<LeLanPayParams> getPendingList() {
        // Same parsing and empty-list fallback as getOrderList, on the separate pending key.
        String json = (String) SharedPreferencesUtils.getParam(mContext, "Pending_order", "");
        LeLanLog.d(TAG, "存储 待完成 Pending 订单列表 json" + json);
        List<LeLanPayParams> list = new Gson().fromJson(json, new TypeToken<List<LeLanPayParams>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            LeLanLog.d(TAG, "获取 待完成 Pending 订单列表" + list.size());
        }
        return list == null ? new ArrayList<LeLanPayParams>() : list;
    }

    /**
     * 根据交易号获取 Google 待支付订单的详细信息
     * @param tradeNo 交易号
     * @return 完整的 Google 待支付订单信息
     */
    public LeLanPayParams getPendingOrder(String tradeNo) {
        LeLanLog.d(TAG, "getPendingOrder：" + tradeNo);
        if (TextUtils.isEmpty(tradeNo)) return null;

        // 需要返回的订单
        LeLanPayParams payParams = null;

        // 获取待校验列表 待完成 Google 订单列表
        List<LeLanPayParams> list = getPendingList();

        // 遍历
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Looked up by trade number, not order ID; an entry with a null trade number
                // throws here.
                if (list.get(i).getTradeNo().equals(tradeNo)) {
                    payParams = list.get(i);
                    break;
                }
            }
        }
        if (payParams != null) {
            LeLanLog.d(TAG, "getPendingOrderInfo" + payParams.toString());
        }
        return payParams;
    }

    /**
     * 校验处理
     * @param context   上下文
     * @param payParams 需校验订单
     */
    public void start(final Context context, final LeLanPayParams payParams) {
        // Defaults are 25 × 60 × 1000 = 1,500,000 ms in total with ticks every 300,000 ms, so up
        // to about five checks; Google and MyCard get 90,000 ms with 30,000 ms ticks, about three
        // checks.
        long countDown = 25 * 60 * 1000;

        // Google、MyCard 在 90 秒内每 30 秒校验一次，其他在 25 分钟内每 5 分钟校验一次
        long interval = 5 * 60 * 1000;
        // Comparing the literal against the value avoids a null pointer when the pay type is null;
        // onTick then returns on every tick.
        if ("google".equals(payParams.getPayType()) || "mycard".equals(payParams.getPayType())) {
            countDown = 90 * 1000;
            interval = 30 * 1000;
        }

        //倒计时校验
        new CountDownTimer(countDown, interval) {

            // CountDownTimer posts its ticks through a Handler, so start must be called on a
            // thread with a Looper, such as the main thread. The timer is not cancelled here, so
            // ticks keep firing until it ends even after an order was deleted.
            @Override
            public void onTick(long millisUntilFinished) {
                if (TextUtils.isEmpty(payParams.getPayType())) return;
                if ("google".equals(payParams.getPayType())) {
                    // A new parameter map is built on each tick from the captured payParams, so
                    // retry counts changed by updateOrder on that same object are seen by later
                    // ticks.
                    Map<String, String> param = new HashMap<>();
                    //根据需要校验的订单类型调用不同接口
                    param.put("token", LeLanConfig.login_token);
                    param.put("subject", payParams.getProductDesc());
                    param.put("amount", String.valueOf(payParams.getPrice()));
                    param.put("product_id", payParams.getProductId());
                    param.put("account_id", payParams.getAccoutId());
                    param.put("srv_id", payParams.getServerId());
                    param.put("role_id", payParams.getRoleId());
                    param.put("notify_url", payParams.getPayNotifyUrl());
                    param.put("exdata", payParams.getExtension());
                    param.put("bundle_ver", GeneralUtils.getAppVersionName(context));
                    param.put("order_id", payParams.getOrderID());
                    //Google 订单，添加 trade_no 与 purchase_token
                    param.put("trade_no", payParams.getTradeNo());
                    param.put("purchase_token", payParams.getPurchaseToken());
                    LeLanAsyncTask.
                            <Void, Integer, Allbackinfo>newBuilder().
                            setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
                                @Override
                                public Allbackinfo doInBackground(IPublishProgress<Integer> publish, Void... voids) {
                                    // If encoding fails, null is returned, which the post-execute
                                    // step treats like an empty reply.
                                    Allbackinfo allbackinfo = null;
                                    try {
                                        // 运行在工作线程
                                        allbackinfo = WebServerApi2.verifyOrder(param);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    return allbackinfo;
                                }

                            }).
                            setPostExecute(new IPostExecute<Allbackinfo>() {
                                @Override
                                public void onPostExecute(Allbackinfo result) {
                                    // Outcomes: null or any code other than 0 and 1006 uses up one
                                    // retry through updateOrder, 0 removes the order, and 1006
                                    // matches no branch, so the order stays stored with its retry
                                    // count unchanged.
                                    if (result == null) {
                                        //校验失败
                                        LeLanLog.d(TAG, "校验数据为空" + payParams.getOrderID());
                                        // Calling getInstance with the timer's context also resets
                                        // the shared static context used for storage.
                                        VerifyOrderUtils.getInstance(context).updateOrder(payParams);
                                    } else if (result.getCode() == 0) {
                                        //支付成功，并更新校验状态
                                        LeLanLog.d(TAG, "校验成功");
                                        VerifyOrderUtils.getInstance(context).deleteOrder(payParams.getOrderID());
                                    } else if (result.getCode() != 1006) {
                                        LeLanLog.d(TAG, "校验失败" + payParams.getOrderID() + ", " + result.getCode());
                                        VerifyOrderUtils.getInstance(context).updateOrder(payParams);
                                    }
                                }
                            }).start();
                } else if ("mycard".equals(payParams.getPayType())) {
                    //校验
                    JSONObject jsonObject = payParams.getJsonObject();
                    // A MyCard order without its saved JSON skips this tick entirely and uses up
                    // no retry.
                    if (jsonObject == null) return;
                    Map<String, String> param = new HashMap<>();
                    //根据需要校验的订单类型调用不同接口
                    param.put("token", LeLanConfig.login_token);
                    param.put("account_id", payParams.getAccoutId());
                    param.put("sandbox", LeLanConfig.PAY_SANDBOX + "");
                    // optString gives an empty string for a missing key, so every parameter below
                    // is always present in the request, possibly empty.
                    param.put("ReturnCode", jsonObject.optString("returnCode"));
                    param.put("ReturnMsg", jsonObject.optString("returnMsg"));
                    param.put("PayResult", jsonObject.optString("payResult"));
                    param.put("FacTradeSeq", jsonObject.optString("facTradeSeq"));
                    param.put("PaymentType", jsonObject.optString("paymentType"));
                    param.put("Amount", jsonObject.optString("amount"));
                    param.put("Currency", jsonObject.optString("currency"));
                    param.put("MyCardType", jsonObject.optString("myCardType"));
                    param.put("PromoCode", jsonObject.optString("promoCode"));
                    param.put("SerialId", jsonObject.optString("serialId"));
                    param.put("cOSTPOINTSavePW", jsonObject.optString("cOSTPOINTSavePW"));
                    param.put("ReAuthCode", jsonObject.optString("ReAuthCode"));
                    param.put("MyCardTradeNo", jsonObject.optString("myCardTradeNO"));
                    param.put("reGetAuth", jsonObject.optString("reGetAuth"));
                    param.put("Billing", jsonObject.optString("bILLING"));
                    param.put("AuthCode", payParams.getAuthcode());

                    int providerType = LeLanTasks.DEFAULT_TYPE;

                    AllbackinfoListener allbackinfoListener = new AllbackinfoListener() {
                        @Override
                        public void allbackinfosuccess(Allbackinfo object) {
                            // Unlike the Google branch, a null result here is ignored and uses up
                            // no retry, and allbackinfoerror does nothing, so failed calls leave
                            // the order stored as it was.
                            if (object == null) return;
                            int code = object.getCode();
                            // Success deletes through the SDK's own context, while failures below
                            // use the timer's context.
                            if (code == 0) {
                                //支付成功，并更新校验状态
                                VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).deleteOrder(payParams.getOrderID());
                            } else if (code != 1006) {
                                LeLanLog.d(TAG, "校验失败" + payParams.getOrderID() + ", " + object.getCode());
                                VerifyOrderUtils.getInstance(context).updateOrder(payParams);
                            }
                        }

                        @Override
                        public void allbackinfoerror() {

                        }
                    };
                    // The background step posts the MyCard parameters, and the callback wrapper
                    // passes the parsed reply to the listener above.
                    LeLanAsyncTask.newBuilder().setDoInBackground
                            (new AllbackinfoTask2(param)).setPostExecute
                            (new AllbackinfoCallback(allbackinfoListener)).start();
                } else if ("mol".equals(payParams.getPayType())){
                    // For MOL, PayPal and PayerMax the check and its result handling are left to
                    // the helper; nothing in this class deletes or retry-counts these orders.
                    MolPayUtils.getInstance().checkOrder(payParams);
                }else if ("paypal".endsWith(payParams.getPayType())) {//PayPal 校验
                    PayMentUtils.getInstance().checkOrder(payParams);
                } else if ("payermax".endsWith(payParams.getPayType())){
                    PayerMaxUtils.getInstance().checkOrder(payParams);
                }
            }

            // Nothing happens at the end of the countdown; orders still stored stay there until
            // the next startVerify.
            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * 开始校验订单
     * @param context 上下文
     */
    public void startVerify(Context context) {
        // Each stored order gets its own independent timer; calling this twice runs two timers per
        // order, each sending its own requests.
        List<LeLanPayParams> orderList = getOrderList();
        if (orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                // 一个一个订单校验
                start(context, orderList.get(i));
            }
        }
    }

    /**
     * 更新校验订单校验次数
     * @param payParams 校验订单
     */
    public void updateOrder(LeLanPayParams payParams) {
        // With an empty stored list nothing is written, even for an order that was never stored;
        // with a non-empty list an order that is not found is appended as if it had been there.
        List<LeLanPayParams> list = getOrderList();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getOrderID().equals(payParams.getOrderID())) {
                    list.remove(i);
                    break;
                }
            }

            // Example: retry time 2 is removed, set to 1 and appended at the end of the list; the
            // next failure stores it with 0; the one after that removes it and does not add it
            // back.
            if (payParams.getRetryTime() > 0) {
                payParams.setRetryTime(payParams.getRetryTime() - 1);
                LeLanLog.d(TAG, "校验订单更新数量" + payParams.getRetryTime());
                list.add(payParams);
            }
            //转换成json字符串
            String json = new Gson().toJson(list);
            // The whole list is written back, so the updated order moves to the end of the stored
            // list.
            SharedPreferencesUtils.setParam(mContext, "verify_order", json);
        }
    }
}
