package com.taldalia.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Application proxy of a plugin. TaldaLiaSDK creates the configured proxies when the Application
 * attaches and forwards the Application's callbacks to them.
 */
public interface IApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context baseContext);

    void onProxyConfigurationChanged(Configuration configuration);

    Resources onProxyGetResource();

    Object onProxyGetSystemService(String name);

    void onProxyTerminate();
}
