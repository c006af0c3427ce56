/*
 * Connects a general game SDK facade (TaldaLiaSDK) to LeLanSDK, turning facade calls into LeLanSDK
 * calls and LeLanSDK callbacks into facade results. The public initSDK(SDKParams) must run first.
 * It reads configuration into fields, starts a background fetch of a product ID replacement map,
 * and then registers an event listener, forwards host activity lifecycle calls, builds the
 * LeLanSDK listener and calls initData. Login, payment, binding and switch outcomes reach
 * TaldaLiaSDK through onLoginResult, onResult, onSwitchAccount and onExit. Extended features
 * report through onExtendedFunctionInterfaceResult with a numeric interface code per feature. The
 * singleton's fields (productIdsMap, isSwitching, PAY_TYPE, SCREEN_TYPE, the Facebook settings)
 * are shared by all these paths.
 */
package com.taldalia.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.GoodsBean;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.PlayerInfo;
import com.example.sdklibrary.bean.RegistrationInfo;
import com.example.sdklibrary.listener.ConsumeRewardCallback;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.TranslateCallback;
import com.example.sdklibrary.listener.purchase.QueryRewardCallback;
import com.example.sdklibrary.utils.login.FbICallback;
import com.taldalia.sdk.huawei.RequestUtils;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges TaldaLiaSDK calls to LeLanSDK. Results of extended calls go back through
 * onExtendedFunctionInterfaceResult, tagged with the interface code noted at each call.
 */
public class LeLanSDKTransfer {

    private static final String TAG = "TaldaLiaSDK_LeLanSDK";
    /**
     * Set by parseSDKParams before initData reads it: 1001 by default, 1002 when
     * SCREEN_ORIENTATION is LANDSCAPE.
     */
    private int SCREEN_TYPE;
    /**
     * Starts at 1 and keeps that value unless a PAY_TYPE parameter can be read as an int; pay()
     * passes it to LeLanSDK unchanged.
     */
    private int PAY_TYPE = 1;
    private ILeLanSDKListener leLanSDKListener;
    private static LeLanSDKTransfer instance;
    /**
     * Maps an original product ID to the ID used for LeLanSDK lookups. It stays null until the
     * background thread in parseSDKParams assigns it, and lookups done before then use the
     * original IDs.
     */
    private HashMap<String,String> productIdsMap;
    /**
     * Stays empty unless configured; while empty, openFacebookApp refuses to open group links.
     */
    private String facebookAppId = "";
    /**
     * Replaced at parse time by the link resolved from facebook_group_url, when that key is
     * present.
     */
    private String facebookGroupUrl = "https://www.facebook.com/groups/example-group/";

    /**
     * Only ever set to true here, by the binding success callback.
     */
    public boolean binded = false;

    /**
     * Turned on only by a true checkAccountSwitching parameter; when on, login() can take the
     * account switch path instead of a plain login.
     */
    private boolean checkAccountSwitching = false;
    /**
     * Raised by the onSwitch callback and by switchLgoin, and cleared by login() once it has
     * started the switch, so one raised flag leads to at most one switch call.
     */
    boolean isSwitching = false;

    /**
     * Private so that getInstance is the only way to get the shared bridge.
     */
    private LeLanSDKTransfer() {}

    /**
     * 根据不同的语言环境，获取不同的Facebook Group链接
     */
    private String getFacebookGroupUrl(String originGroupUrl){
        // The link comes from the system language reported by LeLanSDK at the time this runs. For
        // example, config {"en":"a","default":"b"} gives "a" for language "en" and "b" for "fr".
        // If neither key exists, optString returns an empty string.
        Context activity = TaldaLiaSDK.getInstance().getContext();
        String language = LeLanSDK.getInstance().getSystemLanguage(activity);
        try{
            JSONObject jsonObject = new JSONObject(originGroupUrl);
            String url = jsonObject.optString(language);
            if (TextUtils.isEmpty(url)){
                return jsonObject.optString("default");
            }else {
                return url;
            }
        }catch (Exception e){
            // 非JSON配置时按单个链接处理，缺少协议则补上https
            if (!originGroupUrl.contains("http") && !originGroupUrl.contains("https")){
                return "https://" + originGroupUrl;
            }else{
                return originGroupUrl;
            }
        }
    }

    /**
     * Lazily creates the single bridge on first call; all later calls return the same object and
     * share its fields.
     */
    public static LeLanSDKTransfer getInstance() {
        if (instance == null) {
            instance = new LeLanSDKTransfer();
        }
        return instance;
    }

    /**
     * Reads SCREEN_TYPE and passes leLanSDKListener to initData, so it must run after
     * parseSDKParams; the public initSDK(SDKParams) keeps that order.
     */
    private void initSDK() {
        EventHandler.getInstance().addListener(new IEventListener() {
            @Override
            public void onEvent(final Context context, int eventID, boolean nativeRequest, final String paramsJson, Object result) {
                switch (eventID) {
                    // For event 991001, a registration report is sent first when the token marks a
                    // first login, and a login report is always sent. Any exception, such as a
                    // missing token, is only logged, so reporting never breaks the event dispatch.
                    case 991001:
                        try {
                            if (TaldaLiaSDK.getInstance().getUToken().getIsFirstLogin() == 1) {
                                // 首次登陆，上报注册事件
                                ReportUtils.onRegister();
                            }
                            // 登陆时均上报登陆事件
                            ReportUtils.onLogin();
                        } catch (Exception e) {
                            TaldaLiaLog.e("EventHandler onEvent error: " + e.toString());
                        }
                        break;
                }
            }
        }, "Lelan");

        TaldaLiaLog.e("融合调用初始化...");
        // Each host activity callback below is passed on to the matching LeLanSDK method, using
        // the facade's current context where LeLanSDK needs one.
        TaldaLiaSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                LeLanSDK.getInstance().onActivityResult(requestCode, resultCode, data, TaldaLiaSDK.getInstance().getContext());
            }

            @Override
            public void onCreate() {
                super.onCreate();
                TaldaLiaLog.e("TaldaLiaSDK_LeLanSDKonCreate");
                LeLanSDK.getInstance().onCreate();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                LeLanSDK.getInstance().onDestroy();
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                LeLanSDK.getInstance().onNewIntent();
            }

            @Override
            public void onPause() {
                super.onPause();
                TaldaLiaLog.e("TaldaLiaSDK_LeLanSDKonPause");
                LeLanSDK.getInstance().onPause(TaldaLiaSDK.getInstance().getContext());
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                TaldaLiaLog.e("TaldaLiaSDK_LeLanSDKonRequestPermissionsResult.requestCode = " + requestCode);
                LeLanSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onRestart() {
                super.onRestart();
                TaldaLiaLog.e("TaldaLiaSDK_LeLanSDKonRestart");
                // A host restart is what triggers LeLanSDK.onStart here; no separate onStart
                // callback is overridden.
                LeLanSDK.getInstance().onStart();
            }

            @Override
            public void onResume() {
                super.onResume();
                TaldaLiaLog.e("TaldaLiaSDK_LeLanSDKonResume");
                LeLanSDK.getInstance().onResume(TaldaLiaSDK.getInstance().getContext());
            }

            @Override
            public void onStop() {
                super.onStop();
                TaldaLiaLog.e("TaldaLiaSDK_LeLanSDKonStop");
                LeLanSDK.getInstance().onStop(TaldaLiaSDK.getInstance().getContext());
            }
        });

        // Every LeLanSDK outcome is turned into a facade call here; login fields are repackaged as
        // JSON, and payment errors are filtered by code.
        leLanSDKListener = new ILeLanSDKListener() {
            @Override
            public void onBindingSuccess(int i, String s) {
                // 绑定成功
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1004, true, "绑定成功"); // 1004为绑定接口标识
                // The result is reported before the flag is set, so a caller reacting to code 1004
                // synchronously may still read binded as false.
                binded = true;
            }

            @Override
            public void onExit(int i, String s) {
                TaldaLiaSDK.getInstance().onExit();
            }

            @Override
            public void onInitSuccess(int i, String s) {
                // Result code 1 tells the facade initialization finished, and an activation report
                // follows.
                TaldaLiaSDK.getInstance().onResult(1, "init success");
                ReportUtils.onActive();
            }

            @Override
            public void onLoginSuccess(int type, String account_id, String ts, String sign, String nickname, boolean is_first_login, boolean is_bind, boolean is_bound) {
                TaldaLiaLog.d("onLoginSuccess: " + account_id);

                // The facade receives account, ts, tick (the sign) and account_name. The
                // first-login and bind flags are not forwarded; first-login detection comes from
                // the UToken in the event listener instead.
                JSONObject json = new JSONObject();
                try {
                    json.put("account", account_id);
                    json.put("ts", ts);
                    json.put("tick", sign);
                    json.put("account_name", nickname); // 用户昵称
                    TaldaLiaSDK.getInstance().onLoginResult(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlaySuccess(int type, String message, LeLanPayParams params) {
                // Only the message reaches the facade; the returned pay params are not passed on.
                TaldaLiaSDK.getInstance().onResult(10, message); // 10为支付成功
            }

            @Override
            public void onResult(int errorCode, String paySign) {
                TaldaLiaLog.d("Lelan error code: " +errorCode+ ", msg: " + paySign);
                // Only code 17 is mapped, to facade result 11; every other code is logged and
                // dropped.
                if (errorCode == 17) TaldaLiaSDK.getInstance().onResult(11, paySign); // 17为支付失败或取消, 11为支付失败
            }

            @Override
            public void onSwitch() { // 切换账号回调
                TaldaLiaLog.d("onSwitch()");
                // The flag is raised before the facade is notified, so a login() issued from
                // onSwitchAccount already sees it and, with checking enabled, calls
                // LeLanSDK.onSwitchAccount.
                isSwitching = true;
                TaldaLiaSDK.getInstance().onSwitchAccount();
            }

        };

        // From here on LeLanSDK reports through leLanSDKListener, including the init success that
        // emits result 1.
        LeLanSDK.getInstance().initData(TaldaLiaSDK.getInstance().getContext(), SCREEN_TYPE, leLanSDKListener);


    }


    private void parseSDKParams(SDKParams sdkParams) {
        // Reset on every parse, so a second call without SCREEN_ORIENTATION returns to 1001 even
        // after a landscape setting.
        SCREEN_TYPE = 1001; // 默认竖屏
        String SCREEN_TYPE_STRING = sdkParams.getString("SCREEN_ORIENTATION");
        if (SCREEN_TYPE_STRING!=null && SCREEN_TYPE_STRING.equals("LANDSCAPE")) { // 配置为横屏时转为横屏常量
            SCREEN_TYPE = 1002;
        }

        try {
            // A missing or non-int value throws, and PAY_TYPE keeps its previous value (1 on first
            // use).
            PAY_TYPE  = sdkParams.getInt("PAY_TYPE");  // 从sdkparams中获取支付类型参数
        } catch (Exception e) {
            TaldaLiaLog.e("update PAY_TYPE failed: " + e.getMessage());
        }

        TaldaLiaLog.d("Pay type is: " + PAY_TYPE);

        if (sdkParams.contains("facebook_app_id")) {
            facebookAppId = sdkParams.getString("facebook_app_id");
        }

        if (sdkParams.contains("facebook_group_url")) {
            // Resolved once here; a later system language change does not re-pick the link.
            facebookGroupUrl = getFacebookGroupUrl(sdkParams.getString("facebook_group_url"));
        }

        if (sdkParams.contains("checkAccountSwitching")) {
            // Only a true value changes the field, so false or an absent key leaves an earlier
            // true in place.
            boolean t = sdkParams.getBoolean("checkAccountSwitching");
            if (t) {
                checkAccountSwitching = true;
            }
        }

        // 异步处理产品ID转换逻辑
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 初始化产品ID映射表
                productIdsMap = RequestUtils.getProductIds();
                TaldaLiaLog.d("productIdsJson update: " + String.valueOf(productIdsMap));
            }
        }).start();

        // 初始化上报
        ReportUtils.init(sdkParams);
    }

    /**
     * 退出
     */
    public void exit() {
        // The same listener built in initSDK is passed in, so a confirmed exit arrives through
        // onExit and becomes TaldaLiaSDK.onExit.
        LeLanSDK.getInstance().exit(TaldaLiaSDK.getInstance().getContext(), leLanSDKListener);
    }

    /**
     * 接收到拓展事件函数调用传来的数据，交给上报处理
     */
    public void extEventFunc(String params) {
        // The raw parameter string is handed to the reporting layer without parsing here.
        ReportUtils.onReport(params);
    }

    /**
     * 获取当前设备所使用的货币类型
     */
    public void getCurrencyType() {
        // 定义变量，接收返回的货币类型
        TaldaLiaLog.d("getCurrencyType...");
        String currencyType = LeLanSDK.getInstance().getCurrencyType(TaldaLiaSDK.getInstance().getContext());
        // Success is judged only by whether the currency string is non-empty; the currency itself
        // is the payload.
        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1003, !TextUtils.isEmpty(currencyType), currencyType); // 1003为获取货币类型接口标识

    }

    /**
     * 获取商品价格，结果以“商品ID:商品价格”字符串回调，多个商品以";"分隔
     * @param jsonString 商品ID，多个商品ID以";"分隔
     */
    public void getGoodsPrice(String jsonString){
        try {
            String goodsPrice = "";
            // 判断是否包括多个商品ID的情况
            if (jsonString.contains(";")){

                // 获取商品ID
                String[] goodArray = jsonString.split(";");
                // 将商品ID数组输入查询方法，获取到商品信息列表

                for (String g : goodArray){
                    TaldaLiaLog.d("querying sku: " + g);
                }
                // The output follows the order and contents of the list LeLanSDK returns, not the
                // order of the input IDs.
                List<GoodsBean> goodsBeanList = LeLanSDK.getInstance().getGoodsPrice(goodArray);

                StringBuilder sb = new StringBuilder();

                for (int i=0; i<goodsBeanList.size(); i++){
                    // 将商品信息转换为”商品ID:商品价格”格式
                    GoodsBean goodsBean = goodsBeanList.get(i);

                    sb.append(goodsBean.getProductId());
                    sb.append(":");

                    String priceInfo = goodsBean.getPrice();
                    sb.append(priceInfo);

                    sb.append(";");
                }

                if (sb.length()!=0) {
                    // Drops the trailing separator. For example, entries a→"$1.99" and b→"$2.99"
                    // build "a:$1.99;b:$2.99;" and become "a:$1.99;b:$2.99".
                    sb.deleteCharAt(sb.length() - 1);
                }

                goodsPrice = sb.toString();
                TaldaLiaLog.d("getGoodsPrices: " + goodsPrice);
            }else { // 单个商品ID的情况
                TaldaLiaLog.d("querying sku: " + jsonString);
                goodsPrice = LeLanSDK.getInstance().getGoodsPrice(jsonString);
                // An empty price stays an empty string, so the 1010 result below reports failure
                // instead of "id:".
                if (goodsPrice.length()>0){
                    goodsPrice = jsonString+":" + goodsPrice;
                }
                TaldaLiaLog.d("getGoodsPrice: " + goodsPrice);
            }
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1010, !TextUtils.isEmpty(goodsPrice), goodsPrice); // 1010为获取商品价格接口标识

        }catch (Exception e){
            e.printStackTrace();
            // Any exception, including a null price or list from LeLanSDK, ends as a 1010 failure
            // instead of escaping to the caller.
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1010, false, "解析错误"); // 1010为获取商品价格接口标识
        }
    }

    /**
     * 获取商品价格
     * @param jsonString 商品ID，多个商品ID以";"分隔
     * @return 以商品ID为键、商品信息为值的Json字符串
     */
    public String getGoodsPrice2(String jsonString){
        // 判断是否已初始化新老ID Map的标志
        boolean isIdMapNotNull;

        // 将商品ID放进数组
        if(productIdsMap != null && !productIdsMap.isEmpty()){
            isIdMapNotNull = true;
        }else {
            isIdMapNotNull = false;
        }

        // Example: "a;b" splits into ["a","b"]. With map {a→a2}, LeLanSDK is queried for
        // ["a2","b"]. With no map, it is queried for ["a","b"].
        String[] oriProductIdArray = jsonString.split(";");
        String[] productIdArray = null;
        // 默认使用老ID,除非Map中有替换的新ID
        if(isIdMapNotNull){
            productIdArray = new String[oriProductIdArray.length];
            for(int i=0; i<oriProductIdArray.length; i++){
                if (productIdsMap.containsKey(oriProductIdArray[i]))
                    productIdArray[i] = productIdsMap.get(oriProductIdArray[i]);
                else
                    productIdArray[i] = oriProductIdArray[i];
            }
        }
        // 商品信息列表
        List<GoodsBean> goodsBeanList ;
        // productIdArray is null only when the map was null or empty, which is why the original
        // IDs are queried instead.
        if (productIdArray != null){
            for (String g : productIdArray){
                TaldaLiaLog.d("querying sku: " + g);
            }
            goodsBeanList = LeLanSDK.getInstance().getGoodsPrice(productIdArray);
        } else{
            for (String g : oriProductIdArray){
                TaldaLiaLog.d("querying sku: " + g);
            }
            goodsBeanList = LeLanSDK.getInstance().getGoodsPrice(oriProductIdArray);
        }

        if (goodsBeanList == null){
            // A null list gives an empty string, while an exception later gives "{}", so callers
            // can tell the two cases apart.
            return "";
        }

        String result;
        try{
            // Keys in the output are always the original IDs; mapped IDs are used only for
            // matching. Example: for a→a2 with a returned bean a2 priced "$0.99", the result is
            // {"a":{"price":"$0.99","priceNum":…,"currency":…,"product_id":"a"}}. IDs with no
            // matching bean are left out, and only the first match is used.
            JSONObject GPjson = new JSONObject();
            // 将商品ID对应的商品信息放入Json object
            for (int j=0; j<oriProductIdArray.length; j++){
                String ori = oriProductIdArray[j];
                String pd;
                if (isIdMapNotNull && productIdsMap.containsKey(ori))
                    pd = productIdsMap.get(ori);
                else
                    pd = ori;

                JSONObject json = new JSONObject();
                // pd can be null when the map holds a null value for the key; such an ID is then
                // left out.
                if (pd!=null){
                    for (GoodsBean g : goodsBeanList){
                        if (pd.equals(g.getProductId())){
                            TaldaLiaLog.d("updating price: " + g.getPrice());
                            TaldaLiaLog.d("updating priceNum: " + g.getPrice_amount_micros());
                            TaldaLiaLog.d("updating currency: " + g.getPrice_currency_code());
                            TaldaLiaLog.d("updating product_id: " + ori);
                            json.put("price", g.getPrice());
                            json.put("priceNum", g.getPrice_amount_micros());
                            json.put("currency", g.getPrice_currency_code());
                            json.put("product_id", ori);
                            GPjson.put(ori, json);
                            break;
                        }
                    }
                }
            }
            // 返回最终结果
            result = GPjson.toString();

        } catch (Exception e){
            e.printStackTrace();
            result = "{}";
        }
        return result;
    }

    /**
     * 打开谷歌商店
     */
    public void googleEval() {
        // 跳转到手机应用商店评价
        TaldaLiaLog.d("googleEval...");
        // Opens the app's store detail page through LeLanSDK, with no result callback.
        LeLanSDK.getInstance().launchAppDetail(TaldaLiaSDK.getInstance().getContext());
    }

    /**
     * 初始化
     */
    public void initSDK(SDKParams sdkParams){
        Log.e("TaldaLiaSDK_LeLanSDK","initSDK >>>>  初始化调用");
        // Parsing must come first, because the private initSDK passes the parsed SCREEN_TYPE into
        // initData.
        parseSDKParams(sdkParams);
        initSDK();
    }

    public void judgePreRegisterQueryGoods(String productId){
        String product_id;

        // With a non-empty map, HashMap.get gives null for an ID the map lacks, so that null is
        // what gets sent. The original ID is used only when the map is null or empty.
        if(productIdsMap != null && !productIdsMap.isEmpty()){
            product_id = productIdsMap.get(productId);
        }else{
            product_id = productId;
        }

        // 查询是否可以领取奖励
        LeLanSDK.getInstance().judgePreRegisterQueryGoods(TaldaLiaSDK.getInstance().getContext(), product_id, new QueryRewardCallback() {
            @Override
            public void onResult(boolean status) {
                if(status) {
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(3006, true, "可以领取奖励"); // 3006为查询预约态奖励接口标识
                } else {
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(3006, false, "不可以领取奖励"); // 3006为查询预约态奖励接口标识
                }
            }
        });
    }

    /**
     * 登录
     */
    public void login() {
        // A plain login happens unless checking is enabled and a switch is pending; in that case
        // the switch call is made once and the flag is cleared.
        if (checkAccountSwitching == true) {
            if (isSwitching == true) {
                Log.e("TaldaLiaSDK_LeLanSDK", "lelansdk 切换·被调用 sssssss");
                LeLanSDK.getInstance().onSwitchAccount(TaldaLiaSDK.getInstance().getContext());
                isSwitching =false;
            }else {
                Log.e("TaldaLiaSDK_LeLanSDK","lelansdk 登录·被调用 sssssss");
                LeLanSDK.getInstance().login(TaldaLiaSDK.getInstance().getContext());
            }
        } else{
            Log.e("TaldaLiaSDK_LeLanSDK","lelansdk 登录·被调用 sssssss");
            LeLanSDK.getInstance().login(TaldaLiaSDK.getInstance().getContext());
        }
    }




    /**
     * 登出，调用SDK退出
     */
    public void logout(){
        // Logout has no separate LeLanSDK call; it goes through the exit flow and its onExit
        // callback.
        exit();
    }

    public void openBinding() {
        // 打开绑定界面 公共
        TaldaLiaLog.d("openBinding...");
        // Success is reported later through onBindingSuccess as code 1004; nothing reports a
        // failure here.
        LeLanSDK.getInstance().openBinding(TaldaLiaSDK.getInstance().getContext());
    }

    public void openFacebookApp() {
        // 若为FB群组链接，需已配置facebook_app_id才跳转，否则直接跳转即可
        if (facebookGroupUrl.contains("groups/")) {
            if (TextUtils.isEmpty(facebookAppId)) {
                TaldaLiaLog.d("openFacebookApp error: facebook_app_id not set");
                return;
            }
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse( facebookGroupUrl));
                TaldaLiaSDK.getInstance().getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(facebookGroupUrl));
                TaldaLiaSDK.getInstance().getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 支付
     */
    public void pay(PayParams payParams) {
        // The start-pay report is sent before the login check, so it goes out even when payment
        // then stops for a missing token.
        ReportUtils.onStartPay();

        UToken uToken = TaldaLiaSDK.getInstance().getUToken();
        if (uToken == null) {
            // Without a token, the player sees a toast and no payment result is reported back to
            // the facade.
            Toast.makeText(TaldaLiaSDK.getInstance().getContext(), "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        LeLanPayParams lelanPayParams = new LeLanPayParams();

        // 有渠道商品ID时优先使用渠道商品ID
        if(TextUtils.isEmpty(payParams.getChannelProductId())){
            // The generic product ID is used only when the channel product ID is null or empty.
            lelanPayParams.setProductId(payParams.getProductId()); // 商品唯一标识
        }else{
            lelanPayParams.setProductId(payParams.getChannelProductId()); // 渠道商品ID
        }

        lelanPayParams.setProductName(payParams.getProductName());
        lelanPayParams.setProductDesc(payParams.getProductDesc());
        // The price is divided by 100 and turned into a decimal string: 600 becomes "6.0" and 99
        // becomes "0.99".
        lelanPayParams.setPrice("" + payParams.getPrice() / 100.0); // 价格除以100后上传
        lelanPayParams.setServerId(payParams.getServerId());
        lelanPayParams.setServerName(payParams.getServerName());
        lelanPayParams.setRoleId(payParams.getRoleId());
        lelanPayParams.setRoleName(payParams.getRoleName());
        lelanPayParams.setRoleLevel(payParams.getRoleLevel());
        // The LeLanSDK notify URL field takes the facade's extension, and the LeLanSDK extension
        // field takes the order ID.
        lelanPayParams.setPayNotifyUrl(payParams.getExtension());
        lelanPayParams.setExtension(payParams.getOrderID());
        lelanPayParams.setCurrency(payParams.getCurrency());
        lelanPayParams.setVip(String.valueOf(payParams.getVip()));
        // Reduce is fixed at "0" and ratio at 10 for every payment.
        lelanPayParams.setReduce("0");
        lelanPayParams.setRatio(10);
        lelanPayParams.setBuyNum(payParams.getBuyNum());
        // The account ID comes from the logged-in token's UID, which the null check above
        // guarantees exists.
        lelanPayParams.setAccoutId(uToken.getUID());

        // The outcome arrives later, as onPlaySuccess (facade code 10) or onResult code 17 (facade
        // code 11).
        LeLanSDK.getInstance().pay(TaldaLiaSDK.getInstance().getContext(), lelanPayParams, PAY_TYPE);
        TaldaLiaLog.d("NotifyUrl="+payParams.getPayNotifyUrl()+"Extension="+payParams.getExtension());
        TaldaLiaLog.d("LeLanPayTest:OrderID= "+payParams.getOrderID());
    }

    public void preRegisterQueryGoods(String jsonString){
        try{
            // Missing keys become empty strings via optString; only malformed JSON reaches the
            // catch block. ProductId is sent without the productIdsMap lookup.
            JSONObject requestJson = new JSONObject(jsonString);

            String CallBackUrl = requestJson.optString("CallBackUrl");
            String CurrencyStr = requestJson.optString("Currency");
            String ExtensionStr = requestJson.optString("Extension");
            String PriceStr = requestJson.optString("Price");
            String RoleIdStr = requestJson.optString("RoleId");
            String ServerIdStr = requestJson.optString("ServerId");
            String ServerNameStr = requestJson.optString("ServerName");
            String SubjectStr = requestJson.optString("Subject");
            String product_id = requestJson.optString("ProductId");

            RegistrationInfo registrationInfo = new RegistrationInfo();

            registrationInfo.setCallBackUrl(CallBackUrl);
            registrationInfo.setCurrency(CurrencyStr);
            registrationInfo.setExtension(ExtensionStr);
            registrationInfo.setPrice(PriceStr);
            registrationInfo.setRoleId(RoleIdStr);
            registrationInfo.setServerId(ServerIdStr);
            registrationInfo.setServerName(ServerNameStr);
            registrationInfo.setSubject(SubjectStr);

            registrationInfo.setProductId(product_id);

            // Both outcomes report interface code 3007, and a failure appends LeLanSDK's message
            // to the text.
            LeLanSDK.getInstance().consumeGooglePreRegisterGoods(TaldaLiaSDK.getInstance().getContext(), registrationInfo, new ConsumeRewardCallback() {
                @Override
                public void onSuccess() {
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(3007, true, "领取成功"); // 3007为领取预约态奖励接口标识
                }

                @Override
                public void onFail(String errorMsg) {
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(3007, false, "领取失败: " + errorMsg); // 3007为领取预约态奖励接口标识
                }
            });
        } catch (Exception e) {
            TaldaLiaLog.d("preRegisterQueryGoods json error: "+e.getMessage());
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(3007, false, "领取失败: 入参Json解析异常"); // 3007为领取预约态奖励接口标识
        }
    }

    /**
     * 设置应用语言
     */
    public void setSdkLanguage(String language) {
        // The language string is passed to LeLanSDK unchanged; nothing is reported back.
        LeLanSDK.getInstance().setAppLanguage(TaldaLiaSDK.getInstance().getContext(), language);
    }

    public void shareWithFacebook(String imgUrl) {
        TaldaLiaLog.d("shareWithFacebook:" + imgUrl);
        // Cancel, error and success all report interface code 4002, and only success has a true
        // flag; the "image" argument selects an image share.
        LeLanSDK.getInstance().shareWithFacebook(imgUrl, TaldaLiaSDK.getInstance().getContext(), new FbICallback<String>() {
            @Override
            public void onCancel() {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(4002, false, "onCancel"); // 4002为facebook分享接口标识
            }

            @Override
            public void onError() {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(4002, false, "onError"); // 4002为facebook分享接口标识
            }

            @Override
            public void onSuccess() {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(4002, true, "onSuccess"); // 4002为facebook分享接口标识
            }
        }, "image");
    }

    /**
     * 打开AI Help界面
     */
    public void showAiHelp(String jsonString) {
        try{
            // With no token, getUID throws inside this try. The fallback below also needs a token,
            // so nothing opens for a player who is not logged in.
            UToken uToken = TaldaLiaSDK.getInstance().getUToken();

            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject customParams = new JSONObject();
            // The 30DaysRecharge value is nested under a Chinese label inside the extra data JSON,
            // not set as a builder field.
            customParams.put("30天充值总额", jsonObject.optString("30DaysRecharge"));

            PlayerInfo playerInfo = new PlayerInfo
                    .Builder()
                    .setPlayerUid(uToken.getUID())
                    .setLevel(jsonObject.optString("roleLevel"))                // 等级
                    .setPlayerName(jsonObject.optString("roleName"))            // 角色名
                    .setServerId(jsonObject.optString("serverId"))              // 服务器ID
                    .setVipRank(jsonObject.optString("vip"))                 // VIP等级
                    .setStaffService(Boolean.parseBoolean(jsonObject.optString("staffService")))
                    .setTotalRecharge(jsonObject.optString("totalRecharge"))    // 总充值额度
                    .setExtData(customParams.toString())                        // 自定义参数
                    .build();
            LeLanSDK.getInstance().showConversation(playerInfo);
        } catch (Exception e){
            TaldaLiaLog.d("showCustomerSupport error: " + e.getMessage());

            // Reached on malformed JSON or a missing token; it opens the conversation with just
            // the player UID when a token exists.
            UToken uToken = TaldaLiaSDK.getInstance().getUToken();
            if (uToken != null){
                PlayerInfo playerInfo = new PlayerInfo
                        .Builder()
                        .setPlayerUid(uToken.getUID())
                        .build();
                LeLanSDK.getInstance().showConversation(playerInfo);
            }
        }
    }

    public void showCustomerSupport(String jsonString) {
        String customServiceType = "";
        try{
            JSONObject jsonObject = new JSONObject(jsonString);
            // Malformed JSON is ignored here, so the type stays empty and the request goes to
            // showAiHelp, which then takes its own fallback.
            customServiceType = jsonObject.optString("customerServiceType", "");
        } catch (Exception e){}

        TaldaLiaLog.d("showCustomerSupport with type: " + customServiceType);
        // Only the exact value "ZCChat" selects that chat; any other value, including a different
        // letter case, opens AI help.
        if (!TextUtils.isEmpty(customServiceType) && customServiceType.equals("ZCChat")){
            TaldaLiaLog.d("showCustomerSupport with showZCChat");
            showZCChat(jsonString);
        } else {
            TaldaLiaLog.d("showCustomerSupport with showAiHelp");
            showAiHelp(jsonString);
        }

    }

    public void showUserCenter() {
        // 打开用户中心界面
        LeLanSDK.getInstance().startHelpAc(TaldaLiaSDK.getInstance().getContext());
    }

    public void showZCChat(String jsonString) {
        // Every top-level key of the input is copied into this map as a string and handed to
        // openZCCChat.
        HashMap<String, String> map = new HashMap<>();

        try{
            JSONObject jsonObject = new JSONObject(jsonString);

            Iterator<String> keys = jsonObject.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.getString(key));
            }

            TaldaLiaLog.e("showZCChat ====");
            for (String k : map.keySet()) {
                // Each collected entry is printed to standard output, between the two log markers.
                System.out.println(k + " : "+map.get(k));
            }
            TaldaLiaLog.e("showZCChat ====");

            LeLanSDK.getInstance().openZCCChat(TaldaLiaSDK.getInstance().getContext(), map);
        } catch (Exception e){
            TaldaLiaLog.e("showZCChat error: " + e.getMessage());
            // On a parse or read error the chat still opens, with only the entries copied before
            // the failure, or none.
            LeLanSDK.getInstance().openZCCChat(TaldaLiaSDK.getInstance().getContext(), map);
        }
    }

    /**
     * 切换登录SDK
     */
    public void switchLgoin() {
        // The flag is raised after asking LeLanSDK to switch, so the next login() takes the switch
        // path when checkAccountSwitching is on.
        LeLanSDK.getInstance().onSwitch(TaldaLiaSDK.getInstance().getContext());
        isSwitching = true;
    }

    public void translate(String jsonString) {
        try {
            // A missing text or language becomes an empty string and is still sent for
            // translation.
            JSONObject jsonObject = new JSONObject(jsonString);
            String originText = jsonObject.optString("text");
            String language = jsonObject.optString("language");

            LeLanSDK.getInstance().translate(originText, language, new TranslateCallback() {
                @Override
                public void onFail(int errorCode, String errorMsg) {
                    // A LeLanSDK failure reports code 3009 with its message; the error code itself
                    // is dropped.
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(3009, false, errorMsg);
                }

                @Override
                public void onSuccess(String translateResult) {
                    try {
                        // Success returns the request's text and language together with the
                        // result, e.g. {"text":"hi","language":"fr","result":…}.
                        JSONObject reTurnJson = new JSONObject();
                        reTurnJson.put("text", originText);
                        reTurnJson.put("language", language);
                        reTurnJson.put("result", translateResult);
                        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(3009, true, reTurnJson.toString());
                    } catch (Exception e){
                        TaldaLiaLog.d("translate result json error: " + e.getMessage());
                        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(3009, false, "出参Json解析异常");
                    }
                }
            });

        } catch (Exception e){
            TaldaLiaLog.d("translate json error: " + e.getMessage());
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(3009, false, "入参Json解析异常");
        }
    }
}
