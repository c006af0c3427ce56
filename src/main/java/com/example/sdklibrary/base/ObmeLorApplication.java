/*
 * Application subclass that starts every third-party SDK the app uses before any activity runs.
 * attachBaseContext sets up language and multidex and hands the base context to the TaldaLia
 * framework, plugins and monitor log. onCreate then brings up crash logging, TikTok, Facebook
 * logging, Adjust, Twitter, AppsFlyer and Sobot customer service. Adjust sessions follow the
 * activity lifecycle through AdjustLifecycleCallbacks. onConfigurationChanged reapplies the saved
 * language and forwards the new configuration to TaldaLia.
 */
package com.example.sdklibrary.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.AppGlobals;
import com.example.sdklibrary.utils.ApplicationHelper;
import com.example.sdklibrary.utils.MultiLanguageUtil;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.Util;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.login.TwitterUtils;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.taldalia.crash.CrashHandler;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.TaldaLiaPlugins;
import com.taldalia.sdk.log.MonitorLog;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.apiUtils.SobotBaseUrl;
import com.tiktok.TikTokBusinessSdk;

public class ObmeLorApplication extends Application {
    /**
     * Created as a field, so the same listener object is handed to AppsFlyer init in onCreate.
     */
    AppsFlyerConversionListener conversionListener = new AttributionListener();
    @Override
    public void attachBaseContext(Context base) {
        LeLanLog.d("Application attachBaseContext", "attachBaseContext: ");
        // Runs before super.attachBaseContext, so the system language is read from the raw base
        // context before this Application uses it.
        MultiLanguageUtil.getInstance().saveSystemCurrentLanguage(base);
        super.attachBaseContext(base);
        // MultiDex.install needs the base context already attached, so it must follow
        // super.attachBaseContext.
        MultiDex.install(this);

        // Applies the saved language to this Application once its context exists.
        MultiLanguageUtil.getInstance().setConfiguration(this);
        // The TaldaLia framework gets the Application and creates the configured application
        // proxies; its modules register for the framework's events.
        TaldaLiaSDK.getInstance().onAppAttachBaseContext(this, base);
        TaldaLiaPlugins.getInstance().onAppAttach(this);
        MonitorLog.onAppAttach(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can reset the locale, so the saved language is applied again
        // before TaldaLia sees the new configuration.
        MultiLanguageUtil.getInstance().setConfiguration(getApplicationContext());
        TaldaLiaSDK.getInstance().onAppConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // TaldaLia gets onAppCreate first, before any other SDK in this method starts.
        TaldaLiaSDK.getInstance().onAppCreate();
        LeLanLog.d("ObmeLorApplication onCreate");
        // Crash handler setup sits in try/catch so that a failure here only prints a stack trace
        // and the SDK setup below still runs.
        try {
            //开启崩溃日志打印功能
            CrashHandler crash = CrashHandler.getInstance();
            crash.init(getApplicationContext(), LeLanConfig.lelan_version, true, "hwsdk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns early without TikTok tracking if the application or its app id resource is
        // missing.
        initTikTokSDK();
        ApplicationHelper.registerActivityLifecycleCallbacks(this);

        // FaceBook
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        // Adjust
        String adjustToken = Util.getStringDataFromXML(this, "LeLanAdjustToken");
        // Adjust reports to its production environment with the token read from XML; sending in
        // background keeps events flowing while the app is not in the foreground.
        AdjustConfig config = new AdjustConfig(this, adjustToken, "production", true);
        config.setSendInBackground(true);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        // Tags every Adjust session with a uid parameter from Util.getRandomUid.
        Adjust.addSessionCallbackParameter("uid", Util.getRandomUid(this));
        // Without these callbacks Adjust would never receive the onResume and onPause calls it
        // uses to track sessions.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        TwitterUtils.getInstance().initTwitter(this);

        //af
        AppsFlyerLib.getInstance().waitForCustomerUserId(true);
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this);
        AppsFlyerLib.getInstance().start(this);
        // Supplies the customer id and releases the session that waitForCustomerUserId held back.
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(Util.getRandomUid(this), this);
        //Sobot
        initSobotApp(this, "YOUR_SOBOT_APP_KEY");
    }

    private void initSobotApp(Application application, String sdkKey) {
        Log.d("LeLanSDK", "initSobotApp ");
        // The API host is set before initSobotSDK so the SDK uses it from the start.
        SobotBaseUrl.setApi_Host("https://sg.sobot.com");
        ZCSobotApi.initSobotSDK(application, sdkKey, "");
    }

    private void initTikTokSDK() {
        Context application = AppGlobals.getApplication();
        // AppGlobals may not hold the application yet; TikTok is then skipped with no log.
        if (application == null) return;
        String tiktokAPPID = null;
        try {
            // A missing resource makes the lookup throw; the exception is printed and tiktokAPPID
            // stays null.
            tiktokAPPID = application.getString(ResourceUtil.getStringId(application, "tiktok_business_appId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a failed lookup and a blank
        // resource both log an error and skip TikTok setup.
        if (TextUtils.isEmpty(tiktokAPPID)) {
            Log.e("ObmeLorApplication", "Failed to obtain the TikTok AppId Please check whether the resource file contains this field!");
            return;
        }
        // The package name is passed as the app id and the resource value as the TikTok app id,
        // with automatic in-app purchase tracking and debug logging turned on.
        TikTokBusinessSdk.TTConfig ttConfig = new TikTokBusinessSdk.TTConfig(application)
                .setAppId(application.getPackageName()).setTTAppId(tiktokAPPID).enableAutoIapTrack()
                .setLogLevel(TikTokBusinessSdk.LogLevel.DEBUG);
        TikTokBusinessSdk.initializeSdk(ttConfig);
        // Tracking starts only after initializeSdk has taken the config.
        TikTokBusinessSdk.startTrack();
    }

    /**
     * Forwards activity pause and resume to Adjust so it can tell when the app is in the
     * foreground; the other lifecycle events do nothing.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public final void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

        @Override
        public final void onActivityStarted(Activity activity) {}

        @Override
        public final void onActivityStopped(Activity activity) {}

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public final void onActivityDestroyed(Activity activity) {}
    }
}
