package com.taldalia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taldalia.sdk.base.ITaldaLiaSDKListener;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.extension.plugin.debug.ExtFunctionMockDataHandler;
import com.taldalia.sdk.impl.SimpleDefaultUser;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.platform.TaldaLiaExitListener;
import com.taldalia.sdk.plugin.TaldaLiaAdPublisher;
import com.taldalia.sdk.plugin.TaldaLiaExtraADUser;
import com.taldalia.sdk.plugin.TaldaLiaPay;
import com.taldalia.sdk.plugin.TaldaLiaUser;
import com.taldalia.sdk.verify.TaldaLiaProxy;
import com.taldalia.sdk.verify.UToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Hub of the TaldaLia framework: the channel config, the plugins, the results of the channel
 * (passed to the ITaldaLiaSDKListener), the game activity's lifecycle (passed to the registered
 * activity callbacks) and the Application's callbacks (passed to the configured application
 * proxies).
 */
public class TaldaLiaSDK {

    private static final String CONFIG_FILE_NAME = "taldalia_channel_config.properties";
    private static final int EVENT_LOGIN_VERIFIED = 991001;
    private static TaldaLiaSDK instance;

    private Application application;
    private Activity context;
    private SDKParams sdkParams;
    private ITaldaLiaSDKListener listener;
    private TaldaLiaExitListener exitListener;
    private UToken uToken;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<IApplicationListener> applicationListeners = new ArrayList<>();
    private final List<IActivityCallback> activityCallbacks = new ArrayList<>();
    /**
     * The callbacks that had onCreate in the current activity's life. onCreate reaches a callback
     * once the activity is created and the SDK has it, whichever comes last, and a callback
     * registered later gets it on registration.
     */
    private final List<IActivityCallback> createdCallbacks = new ArrayList<>();
    private boolean activityCreated = false;
    /** Set by onSwitchAccount: the next channel login is reported as a switch. */
    private boolean switching = false;

    private TaldaLiaSDK() {
    }

    public static TaldaLiaSDK getInstance() {
        if (instance == null) {
            instance = new TaldaLiaSDK();
        }
        return instance;
    }

    // ---- Application ----

    /**
     * Called from the Application's attachBaseContext: keeps the Application, loads the channel
     * config and creates the application proxies it names (TALDALIA_APPLICATION_PROXY,
     * comma-separated class names).
     */
    public void onAppAttachBaseContext(Application app, Context base) {
        application = app;
        loadConfig(base);
        String proxies = sdkParams.getString("TALDALIA_APPLICATION_PROXY");
        if (TextUtils.isEmpty(proxies)) {
            return;
        }
        for (String className : proxies.split(",")) {
            Object proxy = PluginFactory.getInstance().newInstance(className);
            if (proxy instanceof IApplicationListener) {
                applicationListeners.add((IApplicationListener) proxy);
                ((IApplicationListener) proxy).onProxyAttachBaseContext(base);
            }
        }
    }

    public void onAppCreate() {
        for (IApplicationListener proxy : applicationListeners) {
            proxy.onProxyCreate();
        }
    }

    public void onAppConfigurationChanged(Configuration newConfig) {
        for (IApplicationListener proxy : applicationListeners) {
            proxy.onProxyConfigurationChanged(newConfig);
        }
    }

    public Application getApplication() {
        return application;
    }

    // ---- init and plugins ----

    /**
     * Keeps the game activity and loads the plugins: user, pay, ad data and rewarded ads. Without a
     * configured user plugin nothing of a channel reports the end of init, so it is reported here.
     */
    public void init(Activity activity) {
        TaldaLiaLog.d("TaldaLiaSDK init");
        setContext(activity);
        TaldaLiaUser.getInstance().init();
        TaldaLiaPay.getInstance().init();
        TaldaLiaExtraADUser.getInstance().init();
        TaldaLiaAdPublisher.getInstance().init();
        if (TaldaLiaUser.getInstance().getUserPluginInstance() instanceof SimpleDefaultUser) {
            onResult(1, "init success");
        }
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity activity) {
        context = activity;
        dispatchCreate();
    }

    public void setSDKListener(ITaldaLiaSDKListener sdkListener) {
        listener = sdkListener;
    }

    /**
     * Registers a module for the activity's lifecycle; every registered callback gets every call.
     */
    public void setActivityCallback(IActivityCallback callback) {
        activityCallbacks.add(callback);
        dispatchCreate();
    }

    /**
     * Runs the task now when called on the main thread, otherwise posts it to the main Looper.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    // ---- channel config ----

    /**
     * The channel config, read once from assets/taldalia_channel_config.properties (UTF-8). The
     * Java system property taldalia.serverUrl, when set, replaces its TALDALIA_SERVER_URL. Null
     * while neither the Application nor an activity has been handed over.
     */
    public SDKParams getChannelInfo() {
        if (sdkParams == null) {
            loadConfig(application != null ? application : context);
        }
        return sdkParams;
    }

    private void loadConfig(Context ctx) {
        if (sdkParams != null || ctx == null) {
            return;
        }
        Map<String, String> configs = new HashMap<>();
        try (InputStream in = ctx.getAssets().open(CONFIG_FILE_NAME)) {
            Properties prop = new Properties();
            prop.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String key : prop.stringPropertyNames()) {
                configs.put(key, prop.getProperty(key).trim());
            }
        } catch (Exception e) {
            TaldaLiaLog.e("load " + CONFIG_FILE_NAME + " failed: " + e);
        }
        String serverUrl = System.getProperty("taldalia.serverUrl");
        if (serverUrl != null) {
            configs.put("TALDALIA_SERVER_URL", serverUrl);
        }
        sdkParams = new SDKParams(configs);
    }

    private String getConfig(String key) {
        SDKParams params = getChannelInfo();
        String value = params == null ? null : params.getString(key);
        return value == null ? "" : value;
    }

    /**
     * 0 when the key is missing or not a number.
     */
    private int getIntConfig(String key) {
        try {
            return Integer.parseInt(getConfig(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getCurrChannelId() {
        return getIntConfig("TALDALIA_CHANNEL");
    }

    public int getSubChannelId() {
        return getIntConfig("TALDALIA_SUB_CHANNEL");
    }

    public int getAppID() {
        return getIntConfig("TALDALIA_APPID");
    }

    public String getAppKey() {
        return getConfig("TALDALIA_APPKEY");
    }

    public String getChannelDealer() {
        return getConfig("TALDALIA_CHANNEL_DEALER");
    }

    public String getRHSDKVersionCode() {
        return getConfig("TALDALIA_SDK_VERSION_CODE");
    }

    public String getTaldaLiaServerURL() {
        return getConfig("TALDALIA_SERVER_URL");
    }

    /**
     * Whether payments first get their order from the TaldaLia server (TALDALIA_GET_ORDER).
     */
    public boolean isGetOrder() {
        return Boolean.parseBoolean(getConfig("TALDALIA_GET_ORDER"));
    }

    // ---- account ----

    /**
     * The last successful login check, or null before it.
     */
    public UToken getUToken() {
        return uToken;
    }

    public String getSDKUserID() {
        return uToken == null ? "" : uToken.getUID();
    }

    /**
     * A channel login: tells the listener (as a switch after onSwitchAccount), has the TaldaLia
     * server check the login in the background, then keeps the token, reports it (onAuthResult)
     * and, when it holds, raises event 991001 with it.
     */
    public void onLoginResult(final String result) {
        TaldaLiaLog.d("onLoginResult: " + result);
        if (listener != null && switching) {
            listener.onSwitchAccount(result);
        } else if (listener != null) {
            listener.onLoginResult(result);
        }
        switching = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UToken token = TaldaLiaProxy.auth(result);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        uToken = token.isSuc() ? token : null;
                        if (listener != null) {
                            listener.onAuthResult(token);
                        }
                        if (token.isSuc()) {
                            EventHandler.getInstance().onEvent(context, EVENT_LOGIN_VERIFIED, true, result, token);
                        }
                    }
                });
            }
        }).start();
    }

    public void onSwitchAccount() {
        switching = true;
        if (listener != null) {
            listener.onSwitchAccount();
        }
    }

    // ---- results ----

    public void onResult(int code, String msg) {
        TaldaLiaLog.d("onResult: code=" + code + ", msg=" + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * The game's exit listener, given to TaldaLiaPlatform.exitSDK; a channel that asks itself
     * calls onExit once the player confirms.
     */
    public void setExitListener(TaldaLiaExitListener listener) {
        exitListener = listener;
    }

    /**
     * The player confirmed the channel's exit: the game's exit listener ends the game, or without
     * one (log out) the game ends as its own exit does.
     */
    public void onExit() {
        if (exitListener != null) {
            exitListener.onGameExit();
        } else if (context != null) {
            context.finish();
            System.exit(0);
        }
    }

    public void onExtendedFunctionInterfaceResult(int code, boolean success, String data) {
        ExtFunctionMockDataHandler.handleExtendedFunctionLog(code, success, data);
        if (listener != null) {
            listener.onExtendedFunctionInterface(code, success, data);
        }
    }

    public void onGrantedPermissions(String[] permissions) {
        if (listener != null) {
            listener.onGrantedPermissions(permissions);
        }
    }

    public void onDeniedPermissions(String[] permissions) {
        if (listener != null) {
            listener.onDeniedPermissions(permissions);
        }
    }

    public void adRegisterDataReport(String params) {
        TaldaLiaExtraADUser.getInstance().registerDataReport(params);
    }

    // ---- activity lifecycle ----

    private void dispatchCreate() {
        if (!activityCreated || context == null) {
            return;
        }
        for (IActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            if (!createdCallbacks.contains(callback)) {
                createdCallbacks.add(callback);
                callback.onCreate();
            }
        }
    }

    private List<IActivityCallback> callbacks() {
        return new ArrayList<>(activityCallbacks);
    }

    /**
     * TaldaLiaPlatform.init calls this after the activity's own onCreate; a callback still gets
     * onCreate once.
     */
    public void onCreate() {
        activityCreated = true;
        dispatchCreate();
    }

    public void onCreate(Bundle savedInstanceState) {
        onCreate();
    }

    public void onStart() {
        for (IActivityCallback callback : callbacks()) {
            callback.onStart();
        }
    }

    public void onRestart() {
        for (IActivityCallback callback : callbacks()) {
            callback.onRestart();
        }
        TaldaLiaExtraADUser.getInstance().onRestart();
    }

    public void onResume() {
        for (IActivityCallback callback : callbacks()) {
            callback.onResume();
        }
        TaldaLiaExtraADUser.getInstance().onResume();
    }

    public void onPause() {
        for (IActivityCallback callback : callbacks()) {
            callback.onPause();
        }
        TaldaLiaExtraADUser.getInstance().onPause();
    }

    public void onStop() {
        for (IActivityCallback callback : callbacks()) {
            callback.onStop();
        }
        TaldaLiaExtraADUser.getInstance().onStop();
    }

    public void onDestroy() {
        for (IActivityCallback callback : callbacks()) {
            callback.onDestroy();
        }
        TaldaLiaExtraADUser.getInstance().onDestroy();
        activityCreated = false;
        createdCallbacks.clear();
    }

    public void onNewIntent(Intent intent) {
        for (IActivityCallback callback : callbacks()) {
            callback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IActivityCallback callback : callbacks()) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The permission answer goes to the callbacks, the ad-data plugin and TaldaLiaUser (for its
     * checkPermissions).
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityCallback callback : callbacks()) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        TaldaLiaExtraADUser.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        TaldaLiaUser.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (IActivityCallback callback : callbacks()) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (IActivityCallback callback : callbacks()) {
            callback.onWindowFocusChanged(hasFocus);
        }
    }
}
