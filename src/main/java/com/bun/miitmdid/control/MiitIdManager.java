/*
 * Declares a singleton device-identifier manager whose operations are all native methods, so Java
 * holds only static state. That state is the shared instance, an application Context, an IdReader,
 * a handler and its thread, cached OAID, AAID, VAID and UDID strings, and one callback for each of
 * OAID, AAID and VAID.
 */
package com.bun.miitmdid.control;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class MiitIdManager {
    private static MiitIdManager instance;
    private static Context appContext;
    private static IdReader supplier;
    private static boolean initialized;
    private static Handler handler;
    private static HandlerThread handlerThread;

    /**
     * Static monitor object, so there is one lock per loaded class rather than one per instance.
     */
    private static Object lock = new Object();
    private static String oaidValue;
    private static String aaidValue;
    private static String vaidValue;
    private static String udidValue;

    private static IdCallback oaidCallback;
    private static IdCallback aaidCallback;
    private static IdCallback vaidCallback;

    static native Object access$13600();

    static native IdReader access$13400();

    /**
     * Private so code outside the class cannot create instances; getInstance is the public way to
     * obtain one.
     */
    private MiitIdManager() {

    }

    private native static void initHandler();

    public static native MiitIdManager getInstance(Context context);

    public native String getOaid();

    public native String getIdByKey(String key);

    public native void setId(int what, String id);

    private native static void handleResult(Context context, int ret, String oaid);

    public native boolean isSupported();

    private native void onResult(int ret, String oaid);

    public native String getIdByName(String name);

    static native String access$13500(String key);

    public static native void release();

    public static native String getProperty(String key, String defaultValue);
}
