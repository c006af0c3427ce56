package com.taldalia.sdk.impl;

import com.taldalia.sdk.IPay;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.SDKTools;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;

/**
 * Placeholder IPay used when no pay plugin is configured. It only logs and shows a developer
 * toast; no payment is made.
 */
public class SimpleDefaultPay implements IPay {

    public SimpleDefaultPay() {
        TaldaLiaLog.d("SimpleDefaultSDK SimpleDefaultPay()");
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void pay(PayParams data) {
        TaldaLiaLog.e("SimpleDefaultPay pay() productId=" + data.getProductId());
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "支付方法调用成功，请检查支付参数是否正确！");
    }
}
