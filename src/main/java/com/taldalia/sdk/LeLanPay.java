package com.taldalia.sdk;

import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.Arrays;

/**
 * Pay plugin of the LeLan channel: the payment goes to LeLanSDK through LeLanSDKTransfer.
 */
public class LeLanPay implements IPay {

    private final String[] supportedMethods = new String[]{
            "pay",
    };

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void pay(PayParams data) {
        TaldaLiaLog.d("LeLanPay pay: " + data.getProductId());
        LeLanSDKTransfer.getInstance().pay(data);
    }
}
