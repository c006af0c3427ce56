package com.taldalia.sdk;

/**
 * Ad-platform plugin that gets the game's data reports and the activity lifecycle, loaded by
 * TaldaLiaExtraADUser through PluginFactory (type 7).
 */
public interface IADUser {

    boolean isSupportMethod(String methodName);

    void initADConfig();

    void exit();

    void extendedFunctionInterface(int code, String msg);

    void loginDataReport(String roleInfo);

    void registerDataReport(String roleInfo);

    void payStartReport(String orderInfo);

    void payDataReoprt(String payInfo);

    void submitGameData(UserExtraData userExtraData);

    void onPause();

    void onResume();

    void onRestart();

    void onStop();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
