package com.taldalia.sdk.platform;

import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.verify.UToken;

import java.util.List;

/**
 * The game's listener, given to TaldaLiaPlatform.init. Login results use code 4 (success, with the
 * token) and 5 (failure); pay results use the codes TaldaLiaPlatform forwards.
 */
public interface TaldaLiaInitListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken uToken);

    void onSwitchAccount();

    void onSwitchAccount(UToken uToken);

    void onLogout();

    void onPayResult(int code, String msg);

    void onQueryAgeResult(int ageResult);

    void onBindPhoneQueryResult(int bindPhoneResult);

    void onBindPhoneResult(int bindPhoneResult);

    void onStateRequestResult(String data);

    void onRealNameResult(int verStatus);

    void onExtendedFunctionInterface(int extCode, boolean isSucc, String data);

    void onProductQueryResult(List<ProductQueryResult> productResults);
}
