package com.taldalia.sdk.plugin;

import com.taldalia.sdk.IAdPublisher;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.log.TaldaLiaLog;

/**
 * 广告插件 类 (rewarded ads, extended functions 1040 to 1042)
 */
public class TaldaLiaAdPublisher {

    /**
     * Null until init() loads a plugin, and stays null when none is configured; then loads and shows
     * fail at once and nothing is loaded.
     */
    private IAdPublisher adPlugin;
    private static TaldaLiaAdPublisher instance;

    private TaldaLiaAdPublisher() {
    }

    public static TaldaLiaAdPublisher getInstance() {
        if (instance == null) {
            instance = new TaldaLiaAdPublisher();
        }
        return instance;
    }

    public void init() {
        adPlugin = (IAdPublisher) PluginFactory.getInstance().initPlugin(PluginFactory.PLUGIN_TYPE_AD_PUBLISHER);
        TaldaLiaLog.d("TaldaLiaAdPublisher init adPlugin=" + adPlugin);
    }

    public void loadAd(String extra, ResultListener listener) {
        if (adPlugin == null) {
            listener.onFailResult(-1, "no ad plugin");
            return;
        }
        adPlugin.loadAd(extra, listener);
    }

    public void showAd(String extra, ResultListener listener) {
        if (adPlugin == null) {
            listener.onFailResult(-1, "no ad plugin");
            return;
        }
        adPlugin.showAd(extra, listener);
    }

    public boolean ifLoaded(String extra) {
        if (adPlugin == null) {
            return false;
        }
        return adPlugin.ifLoaded(extra);
    }
}
