/*
 * Connects the channel's IUser calls to the LeLan SDK. The constructor starts that SDK with the
 * channel parameters held by TaldaLiaSDK. Login, account switch, logout, exit, the user center and
 * customer support are handed to the LeLanSDKTransfer singleton, while player data goes straight
 * to LeLanSDK. extendedFunctionInterface dispatches on a numeric code in a fixed order: two codes
 * always open legal pages, then registered plugins get first claim on the rest, and only the codes
 * they decline reach the switch. Several dispatched codes report back through
 * TaldaLiaSDK.onExtendedFunctionInterfaceResult instead of returning a value, and many optional
 * methods are left empty.
 */
package com.taldalia.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.example.sdklibrary.base.LeLanSDK;
import com.taldalia.sdk.extension.plugin.TaldaLiaPlugins;
import com.taldalia.sdk.extension.plugin.activity.PrivacyActivity;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LeLanUser implements IUser {

    private static final String TAG = "TaldaLiaSDK";

    /**
     * isSupportMethod answers from this list through Arrays.contain, so a method implemented below
     * but not named here is reported as unsupported.
     */
    private String[] supportedMethods = new String[]{
            "login",//登陆方法(SDK方法)
            "switchLogin",//切换方法(SDK方法)
            "logout",//登出方法（SDK方法）
            "exit",//退出方法（SDK方法）

            "submitExtraData",//向SDK传递游戏角色，充值等数据

            "getCurrChannel",//渠道id

            "getSubChannel",//子渠道id

            "realName",//实名认证
            "queryAge",//年龄检测

            "scanningFunction",//扫码付款

            "extendedFunctionInterface",//扩展类接口用于扩展SDK一些功能
            "showAccountCenter",//展示用户中心
    };

    /**
     * Apk前台业务接口【必须实现】
     *
     * @param activity
     */
    public LeLanUser(Activity activity) {
        try {
            Log.e(TAG,"LeLanUser初始化调用成功");
            // The channel parameters come from TaldaLiaSDK, so the main SDK must already hold them
            // when this adapter is built; any exception here is only printed, so these calls never
            // make construction throw.
            LeLanSDKTransfer.getInstance().initSDK(TaldaLiaSDK.getInstance().getChannelInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 特权检测【选实现】
     */
    @Override
    public void SpecialPrivilegeDetection(int specialType) {
    }

    /**
     * 查询当前渠道用户登录方式【选实现】
     *
     * @return
     */
    @Override
    public String querySwitchStatus(JSONObject jSONObject) {
        // Returns null for every input, so callers get no switch status from this channel.
        return null;
    }

    /**
     * 实名查询【选实现】
     */
    @Override
    public void queryAntiAddiction() {

    }

    /**
     * 查询商品
     */
    @Override
    public void queryProducts() {

    }

    /**
     * app快速登录【必须实现】
     */
    @Override
    public void login() {
        Log.e(TAG,"LeLanUserlogin");
        LeLanSDKTransfer.getInstance().login();
    }

    /**
     * app 切换账号【必须实现】
     */
    @Override
    public void switchLogin() {

        Log.e(TAG, "LeLanUserswitchLogin");
        LeLanSDKTransfer.getInstance().switchLgoin();

    }

    /**
     * Apk前台业务接口【选实现】
     */
    @Override
    public void realNameRegister() {

    }

    /**
     * app快速注销【必须实现】
     */
    @Override
    public void logout() {
        Log.e(TAG, "LeLanUserlogout");
        LeLanSDKTransfer.getInstance().logout();
    }

    /**
     * 展示用户中心【必须实现】
     */
    @Override
    public boolean showAccountCenter() {
        TaldaLiaLog.d("LeLanUser.showAccountCenter()...");
        LeLanSDKTransfer.getInstance().showUserCenter();
        // Returns false whatever showUserCenter did, so the return value cannot tell a caller
        // whether the center opened.
        return false;
    }

    /**
     * 传递玩家信息【必须实现】
     */
    @Override
    public void submitExtraData(UserExtraData extraData) {
        // Unlike the other account calls, player data bypasses LeLanSDKTransfer and goes directly
        // to LeLanSDK.
        LeLanSDK.getInstance().submitExtraData(extraData);
    }

    /**
     * 获取渠道编号【必须实现】
     */
    @Override
    public String getCurrChannel(Context context) {
        Log.e(TAG, "LeLanUsergetCurrChannel CurrChannel=" + TaldaLiaSDK.getInstance().getCurrChannelId());
        // The id becomes text by concatenation with an empty string, so an id of 12 is returned as
        // "12"; a null object would come back as the text null.
        return "" + TaldaLiaSDK.getInstance().getCurrChannelId();
    }

    /**
     * 获取渠道商【必须实现】
     */
    @Override
    public String getChannelDealer(Context context) {
        // Fixed dealer name; MAXSDK.getCallbackJson signs and sends the same text as its from
        // field.
        return "taldalia";
    }

    /**
     * 获取广告参数【必须实现】
     */
    @Override
    public String getADParams(Context context) {
        return "";
    }

    /**
     * 获取子渠道编号【选实现】
     */
    @Override
    public String getSubChannel(Context context) {
        // Same concatenation as getCurrChannel, applied to the sub-channel id.
        return "" + TaldaLiaSDK.getInstance().getSubChannelId();
    }

    /**
     * 退出【必须实现】
     */
    @Override
    public void exit() {
        Log.e(TAG, "LeLanUserexit");
        LeLanSDKTransfer.getInstance().exit();
    }

    /**
     * 额外方法入口，1 打开客服
     */
    @Override
    public void userExtraMethodEntrance(int executionPoint) {
        TaldaLiaLog.d("TaldaLiaSDK.userExtraMethodEntranceENTER=" + executionPoint);
        // Only point 1 does anything. It opens customer support with an empty JSON string, whereas
        // code 1022 in extendedFunctionInterface passes the caller's JSON.
        if(executionPoint == 1){
            LeLanSDKTransfer.getInstance().showCustomerSupport("");
        }
    }

    /**
     * SDK设置当前支持的插件，并根据协议来实现相应接口
     */
    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void loginCustom(String userId) {

    }

    @Override
    public void postGiftCode(String giftCode) {

    }

    @Override
    public void realName() {

    }

    @Override
    public void queryAge(int callBackId) {

    }

    @Override
    public void queryBindPhone(int callBackId) {

    }

    @Override
    public void extendedFunctionInterface(Context context, int extendedFunctionCode, String json) {
        TaldaLiaLog.d("LeLanUser.extendedFunctionInterface:"+extendedFunctionCode+","+json);

        // Codes 1026 and 1027 are checked before the plugins, so no plugin can take them over.
        // Both use the SDK's stored context rather than the context argument: type 1 shows the
        // user-agreement page and type 0 the privacy-policy page.
        if(extendedFunctionCode==1026){
            PrivacyActivity.showPrivacyDetail(TaldaLiaSDK.getInstance().getContext(), 1, "https://portal.example/sdk/en/user_agreement.html");
            return;
        }else if(extendedFunctionCode==1027){
            PrivacyActivity.showPrivacyDetail(TaldaLiaSDK.getInstance().getContext(), 0, "https://portal.example/sdk/en/privacy_policy.html");
            return;
        }

        // Every other code goes to the plugins next. When one returns true, the switch is skipped,
        // so a plugin that claims a code shadows this class's handling of it.
        boolean result = TaldaLiaPlugins.getInstance().handleExtendedFunction(context, extendedFunctionCode, json);
        if(result){
            return;
        }

        // Only codes no plugin handled arrive here; a code not listed falls through without any
        // action or any result being reported.
        switch (extendedFunctionCode){
            case 3001: //评分奖励
                LeLanSDKTransfer.getInstance().googleEval();
                break;
            case 3006: //判断账号是否预约-google
                LeLanSDKTransfer.getInstance().judgePreRegisterQueryGoods(json);
                break;
            case 8:
            // Codes 8 and 1010 run the same price query.
            case 1010://商品价格
                LeLanSDKTransfer.getInstance().getGoodsPrice(json);
                break;
            case 3008:
                // Code 3008 reports at once: getGoodsPrice2 returns the value and it is sent with
                // success true, unlike 1010, whose getGoodsPrice returns nothing here.
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(3008, true, LeLanSDKTransfer.getInstance().getGoodsPrice2(json));
                break;
            case 1003://币种类型
                LeLanSDKTransfer.getInstance().getCurrencyType();
                break;
            case 3004: //预约
            // Codes 3004 and 3007 run the same query.
            case 3007:
                LeLanSDKTransfer.getInstance().preRegisterQueryGoods(json);
                break;
            case 4005://脸书社区
                LeLanSDKTransfer.getInstance().openFacebookApp();
                break;
            case 4002://分享
                LeLanSDKTransfer.getInstance().shareWithFacebook(json);
                break;
            case 1022://客服
                LeLanSDKTransfer.getInstance().showCustomerSupport(json);
                break;
            case 1031: //设置语言
                LeLanSDKTransfer.getInstance().setSdkLanguage(json);
                break;
            case 1004:
                LeLanSDKTransfer.getInstance().openBinding();
                break;
            case 1025:
                // Reports bound if either the transfer's binded flag or LeLanSDK.isBinding() says
                // so, and unbound only when both are false. The flag is checked first, so the SDK
                // query is skipped once the flag is set.
                if(LeLanSDKTransfer.getInstance().binded==true){
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1025, true, "账号已绑定");
                }else {
                    if (LeLanSDK.getInstance().isBinding()) {
                        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1025, true, "账号已绑定");
                    } else {
                        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1025, false, "账号未绑定");
                    }
                }
                break;
            case 1028:
                // Code 1028 always reports success, carrying the system language LeLanSDK reads
                // from the stored context.
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1028, true, LeLanSDK.getInstance().getSystemLanguage(TaldaLiaSDK.getInstance().getContext()));
                break;
            case 3009://翻译
                LeLanSDKTransfer.getInstance().translate(json);
                break;
            case 1058:
                try {
                    // Code 1058 needs json to be a JSON object. It adds project_id, app_id and
                    // account_id from LeLanSDK's common parameters and login data, so input
                    // {"a":1} is passed on as that object plus the three keys. Malformed JSON is
                    // only printed, and nothing is opened.
                    JSONObject jsonObject = new JSONObject(json);
                    jsonObject.put("project_id", LeLanSDK.getInstance().getCommonParameter().getProjectId());
                    jsonObject.put("app_id", LeLanSDK.getInstance().getCommonParameter().getAppId());
                    jsonObject.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                    LeLanSDK.getInstance().openWhatApp(TaldaLiaSDK.getInstance().getContext(),jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    /**
     * 游戏事件上报: the event goes to the channel's reports (ReportUtils)
     */
    @Override
    public void extEventFunc(String eventData) {
        // Event data is passed unchanged to LeLanSDKTransfer.
        LeLanSDKTransfer.getInstance().extEventFunc(eventData);
    }

    /**
     * 扫码付款
     */
    @Override
    public void scanningFunction(Context context, String json) {
    }

    /**
     * 参数获取接口
     */
    @Override
    public String parameterObtainInterface(Context context, int functionCode, String jsonParams) {
        // Returns null for every function code.
        return null;
    }

}
