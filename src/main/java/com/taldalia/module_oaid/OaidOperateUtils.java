package com.taldalia.module_oaid;

import android.content.Context;

import com.taldalia.sdk.log.TaldaLiaLog;

import java.lang.reflect.Proxy;

/**
 * The device's OAID through the MSA SDK. The SDK is reached only by reflection, so a build without
 * it still runs and its OAID is "".
 */
public class OaidOperateUtils {

    private static OaidOperateUtils instance;

    private Context context;
    private volatile String oaid = "";

    private OaidOperateUtils() {
    }

    /**
     * The context is kept when one is given; callers that have none (getOaid) may pass null.
     */
    public static synchronized OaidOperateUtils getInstance(Context context) {
        if (instance == null) {
            instance = new OaidOperateUtils();
        }
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Hands MSA the package's certificate and starts it; MSA answers the OAID later through its
     * listener.
     */
    public void initOaid() {
        try {
            Class<?> helper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            helper.getMethod("InitCert", Context.class, String.class).invoke(null, context, AsyncTaskUtils.getCertificate(context));
            Class<?> listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass},
                    (proxy, method, args) -> {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.getName().equals("equals") ? proxy == args[0]
                                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "IIdentifierListener";
                        }
                        if (method.getName().equals("onSupport") && args != null && args[0] != null) {
                            Object id = args[0].getClass().getMethod("getOAID").invoke(args[0]);
                            oaid = id == null ? "" : id.toString();
                        }
                        return null;
                    });
            helper.getMethod("InitSdk", Context.class, boolean.class, listenerClass).invoke(null, context, true, listener);
        } catch (Throwable t) {
            TaldaLiaLog.d("MSA OAID not available: " + t);
        }
    }

    /**
     * "" until MSA has answered, and always without MSA.
     */
    public String getOaid() {
        return oaid;
    }
}
