/*
 * Exposes the MAX rewarded ad through IAdPublisher. The constructor initialises the MAXSDK
 * singleton, printing and swallowing any exception, and loadAd, showAd and ifLoaded pass their
 * arguments unchanged to it. isSupportMethod answers from a list naming those three methods.
 */
package com.taldalia.sdk;

import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.Arrays;

public class MAXUser implements IAdPublisher {

    public MAXUser() {
        TaldaLiaLog.d("MAXUser");

        try {
            MAXSDK.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private final String[] supportedMethods = new String[]{
           //广告
            "loadAd",
            "showAd",
            "ifLoaded",

    };

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void loadAd(String extra, ResultListener listener) {
        MAXSDK.getInstance().loadAd(extra,listener);
    }

    @Override
    public void showAd(String extra, ResultListener listener) {
        MAXSDK.getInstance().showAd(extra,listener);
    }

    @Override
    public boolean ifLoaded(String extra) {
        return MAXSDK.getInstance().ifLoaded(extra);
    }
}
