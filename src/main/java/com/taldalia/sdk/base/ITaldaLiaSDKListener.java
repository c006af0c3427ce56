/*
 * Callbacks the SDK uses to report outcomes upward: generic results, login, token auth, account
 * switches, logout, age, phone-binding and real-name checks, state requests, permission grants and
 * denials, extended functions and product queries.
 */
package com.taldalia.sdk.base;

import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.verify.UToken;

import java.util.List;

/**
 * What TaldaLiaSDK reports to the layer above it (TaldaLiaPlatform).
 */
public interface ITaldaLiaSDKListener {

    void onResult(int resultCode, String resultMsg);

    void onLoginResult(String msg);

    void onAuthResult(UToken uToken);

    void onSwitchAccount();

    /**
     * This overloads the no-argument onSwitchAccount, and implementers must supply both.
     */
    void onSwitchAccount(String msg);

    void onLogout();

    void onQueryAgeResult(int ageResult);

    void onBindPhoneQueryResult(int bindPhoneResult);

    void onBindPhoneResult(int bindPhoneResult);

    void onStateRequestResult(String data);

    void onRealNameResult(int verStatus);

    void onGrantedPermissions(String[] permissions);

    void onDeniedPermissions(String[] permissions);

    void onExtendedFunctionInterface(int extCode, boolean isSucc, String data);

    void onProductQueryResult(List<ProductQueryResult> productResults);
}
