/*
 * Implements IApplicationListener by keeping only the base Context from onProxyAttachBaseContext
 * in a static field; the other callbacks do nothing, and the resource and system-service hooks
 * return null.
 */
package com.taldalia.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class MAXApplication implements IApplicationListener {

    private static Context mContext ;


    @Override
    public void onProxyCreate() {

    }

    @Override
    public void onProxyAttachBaseContext(Context baseContext) {
        mContext = baseContext;
    }


    @Override
    public void onProxyConfigurationChanged(Configuration paramConfiguration) {
    }

    @Override
    public Resources onProxyGetResource() {
        return null;
    }

    @Override
    public Object onProxyGetSystemService(String paramString) {
        return null;
    }

    @Override
    public void onProxyTerminate() {
    }

}
