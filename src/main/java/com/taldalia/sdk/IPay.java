package com.taldalia.sdk;

/**
 * Pay plugin of a channel, loaded by TaldaLiaPay through PluginFactory (type 2).
 */
public interface IPay {

    boolean isSupportMethod(String methodName);

    void pay(PayParams data);
}
