package com.taldalia.sdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * User plugin of a channel: account, channel and extended-function calls. TaldaLiaUser loads the
 * configured implementation through PluginFactory.
 */
public interface IUser {

    boolean isSupportMethod(String methodName);

    void login();

    void loginCustom(String extension);

    void switchLogin();

    void logout();

    void exit();

    boolean showAccountCenter();

    void submitExtraData(UserExtraData extraData);

    String getCurrChannel(Context context);

    String getSubChannel(Context context);

    String getChannelDealer(Context context);

    String getADParams(Context context);

    void realName();

    void realNameRegister();

    void queryAntiAddiction();

    void queryProducts();

    void queryAge(int callBackId);

    void queryBindPhone(int callBackId);

    void postGiftCode(String giftCode);

    void SpecialPrivilegeDetection(int specialType);

    void userExtraMethodEntrance(int executionPoint);

    void extendedFunctionInterface(Context context, int extendedFunctionCode, String json);

    void scanningFunction(Context context, String json);

    String parameterObtainInterface(Context context, int functionCode, String jsonParams);

    String querySwitchStatus(JSONObject jsonObject);

    /**
     * Game event data; a channel without event reporting keeps this default, which drops it.
     */
    default void extEventFunc(String eventData) {
    }
}
