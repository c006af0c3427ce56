/*
 * Contract of a rewarded-ad plugin: load an ad, check ifLoaded, then show it, with a
 * plugin-defined extra string on each call.
 */
package com.taldalia.sdk;

import com.taldalia.sdk.extension.plugin.listener.ResultListener;

/**
 * Rewarded-ad plugin, loaded by TaldaLiaAdPublisher through PluginFactory.
 */
public interface IAdPublisher {

    boolean isSupportMethod(String methodName);

    void loadAd(String extra, ResultListener listener);

    void showAd(String extra, ResultListener listener);

    boolean ifLoaded(String extra);
}
