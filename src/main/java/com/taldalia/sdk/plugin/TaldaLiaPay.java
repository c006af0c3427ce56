/*
 * Starts payments through a pay plugin that PluginFactory loads under id 2, falling back to
 * SimpleDefaultPay when none loads. pay() logs the parameters and rejects them with onResult(12,
 * ...) if ObjectParamDetectUtils reports empty fields. Otherwise it either passes them straight to
 * the plugin or, when TaldaLiaSDK.isGetOrder() is true, first fetches a server order on a
 * background AsyncTask. That task writes the order id, extension and channel product id into the
 * same PayParams before calling the plugin from onPostExecute, or reports onResult(9, ...) on
 * failure. init() must run before pay(), which otherwise only logs and returns.
 */
package com.taldalia.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.taldalia.sdk.IPay;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.impl.SimpleDefaultPay;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.ObjectParamDetectUtils;
import com.taldalia.sdk.verify.TaldaLiaProxy;
import com.taldalia.sdk.verify.UOrder;

import java.util.List;

/**
 * 充值 类
 */
public class TaldaLiaPay {
    /**
     * Set by init(); the default-pay fallback keeps it non-null from then on.
     */
    private IPay payPlugin;
    private static TaldaLiaPay instance = null;

    private TaldaLiaPay() {
    }

    /**
     * Lazily creates the single instance with no locking; the constructor is private.
     */
    public static TaldaLiaPay getInstance() {
        if (instance == null) {
            instance = new TaldaLiaPay();
        }
        return instance;
    }

    /**
     * 初始化支付插件
     */
    public void init() {
        TaldaLiaLog.d("taldaliaPay init");
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
        // 未加载到支付插件时使用默认支付
        if (payPlugin == null) {
            // With this fallback, isSupport and pay keep working when no channel pay plugin is
            // bundled.
            payPlugin = new SimpleDefaultPay();
        }
    }

    /**
     * 该方法判断当前支付渠道是否支持某种方法
     *
     * @param functionName
     * @return
     */
    public boolean isSupport(String functionName) {
        if (payPlugin == null) {
            return false;
        }
        return payPlugin.isSupportMethod(functionName);
    }

    /**
     * 发起支付
     *
     * @param params 支付参数
     */
    public void pay(PayParams params) {
        // Reached only if init() was never called.
        if (payPlugin == null) {
            TaldaLiaLog.d("TaldaLiaLog pay() payPlugin=null");
            return;
        }
        // 做充值前的参数判断，Value值为null的情况下此处做拦截
        Log.d("TaldaLiaSDK", "****PayParams Print Begin****");
        Log.d("TaldaLiaSDK", "productId=" + params.getProductId());

        Log.d("TaldaLiaSDK", "productName=" + params.getProductName());
        Log.d("TaldaLiaSDK", "productDesc=" + params.getProductDesc());
        Log.d("TaldaLiaSDK", "price=" + params.getPrice());

        Log.d("TaldaLiaSDK", "coinNum=" + params.getCoinNum());
        Log.d("TaldaLiaSDK", "serverId=" + params.getServerId());
        Log.d("TaldaLiaSDK", "serverName=" + params.getServerName());

        Log.d("TaldaLiaSDK", "roleId=" + params.getRoleId());
        Log.d("TaldaLiaSDK", "roleName=" + params.getRoleName());
        Log.d("TaldaLiaSDK", "roleLevel=" + params.getRoleLevel());

        Log.d("TaldaLiaSDK", "vip=" + params.getVip());
        Log.d("TaldaLiaSDK", "orderID=" + params.getOrderID());
        Log.d("TaldaLiaSDK", "extension=" + params.getExtension());
        Log.d("TaldaLiaSDK", "currency=" + params.getCurrency());
        Log.d("TaldaLiaSDK", "****PayParams Print End****");
        // Returns the names of fields it finds empty, and any entry aborts the payment. For
        // example, ["roleId", "serverId"] builds str "roleId serverId ", and the result is code 12
        // with "roleId serverId  传入值为空".
        List<String> list = ObjectParamDetectUtils.detectObjectParam(params);
        if (list.size() > 0) {
            String str = "";
            for (int i = 0; i < list.size(); i++) {
                str += list.get(i) + " ";
            }

            TaldaLiaSDK.getInstance().onResult(12, str + " 传入值为空");
            return;
        }
        // Without server ordering, the orderID already in params is used as given.
        if (!TaldaLiaSDK.getInstance().isGetOrder()) {
            Log.d("TaldaLiaSDK", "noGetOrder");
            payPlugin.pay(params);
        } else {
            Log.d("TaldaLiaSDK", "isGetOrder");
            startOrderTask(params);
        }
    }

    /**
     * 用于异步获取充值订单号
     */
    class GetOrderTask extends AsyncTask<Void, Void, UOrder> {

        /**
         * The caller's own PayParams object, which onPostExecute fills in before paying.
         */
        private PayParams data;

        public GetOrderTask(PayParams data) {
            this.data = data;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(UOrder uOrder) {
            // A null order ends the flow with onResult(9); the plugin is not called.
            if (uOrder != null) {
                // 如果为1 说明下单成功
                if (uOrder.getCode() == 1) {
                    Log.e("TaldaLiaSDK", "get order from TaldaLiaServer successsss.");
                    TaldaLiaLog.d("GetOrderTask onPostExecute **************");
                    TaldaLiaLog.d("GetOrderTask onPostExecute orderId=" + uOrder.getOrder());
                    TaldaLiaLog.d("GetOrderTask onPostExecute **************");
                    Log.d("shushushushushu", "GetOrderTask onPostExecute orderId = " + uOrder.getOrder());
                    // Mutates the caller's PayParams in place, so the object passed to pay()
                    // afterwards carries the server order id.
                    data.setOrderID(uOrder.getOrder());
                    // The extension is replaced only when the server sends a non-empty one, while
                    // the channel product id is always overwritten, even with null.
                    if (!TextUtils.isEmpty(uOrder.getExtension())) {
                        data.setExtension(uOrder.getExtension());
                    }
                    data.setChannelProductId(uOrder.getChannelProductId());
                    payPlugin.pay(data);
                } else {
                    Log.e("TaldaLiaSDK", "get order from TaldaLiaServer failed.");
                    if (!TextUtils.isEmpty(uOrder.getExtension())) {
                        // The toast appears only for a non-empty server message, but onResult(9)
                        // is sent in every failure case, possibly with a null or empty extension.
                        Toast.makeText(TaldaLiaSDK.getInstance().getContext(), "下单失败: " + uOrder.getExtension(), Toast.LENGTH_LONG).show();
                    }
                    TaldaLiaLog.d("回调下单失败透传字段：" + uOrder.getExtension());
                    TaldaLiaSDK.getInstance().onResult(9, uOrder.getExtension());
                }
            } else {
                Log.e("TaldaLiaSDK", "get order from TaldaLiaServer failed.");
                // A null order (no usable server reply) is reported with a fixed failure message.
                TaldaLiaSDK.getInstance().onResult(9, "下单失败");
            }
        }

        @Override
        protected UOrder doInBackground(Void... pararms) {

            Log.d("TaldaLiaSDK", "begin to get order id from TaldaLiaServer" + "...data = " + data);

            // Runs off the main thread; the returned value goes to onPostExecute on the main
            // thread.
            UOrder uOrder = TaldaLiaProxy.getOrder(data);

            Log.d("TaldaLiaSDK", "doInBackground from TaldaLiaServer............. re");

            return uOrder;
        }

    }

    /**
     * 异步获取充值订单号
     */
    private void startOrderTask(PayParams data) {

        GetOrderTask getOrderTask = new GetOrderTask(data);

        // THREAD_POOL_EXECUTOR lets order tasks run in parallel instead of queuing on AsyncTask's
        // default serial executor.
        getOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
