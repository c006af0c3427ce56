/*
 * Implements InnerIdSupplier with every interface method declared native. Java keeps only a
 * Context, the registered listener, a started flag and OAID, VAID and AAID strings.
 */
package com.bun.miitmdid.innerid;

import android.content.Context;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

public class InnerIdSupplierImpl implements InnerIdSupplier {
    private Context context;
    private boolean started = false;
    private SupplierListener listener;
    /**
     * The id fields start as empty strings rather than null.
     */
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";

    /**
     * Only stores the Context; the constructor loads no ids and starts nothing, and listener and
     * started keep their defaults.
     */
    public InnerIdSupplierImpl(Context context) {
        this.context = context;
    }

    static native Context access$13400(InnerIdSupplierImpl supplier);

    static native String access$13500(InnerIdSupplierImpl supplier, String key);

    static native void access$13600(InnerIdSupplierImpl supplier);

    @Override
    public native void registerListener(SupplierListener listener);

    @Override
    public native boolean isReady();

    @Override
    public native boolean isSupported();

    @Override
    public native String getUDID();

    @Override
    public native void shutDown();

    @Override
    public native String getOAID();

    @Override
    public native String getVAID();

    @Override
    public native String getAAID();

    private native void loadIds();
}
