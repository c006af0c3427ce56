/*
 * Tests the SDK's ad and report paths by starting an ExtGame and checking what lands in the report
 * server's list and in the static event lists of the analytics classes. Sizes are read before each
 * action so that only events added by the test are checked, because those lists are shared across
 * tests. A granted reward clears its pending order from the adPublisher preferences, and an order
 * left there is sent again at the next start. Other tests cover event routing, first-open and
 * login events, an ad plugin named in the channel config, and failure logs. Every test must assign
 * game, since tearDown closes it.
 */
package com.taldalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerLib;
import com.example.sdklibrary.utils.LogCollectionUtil;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taldalia.sdk.extension.plugin.ExtGame;
import com.taldalia.sdk.log.MonitorLog;
import com.taldalia.sdk.platform.TaldaLiaPlatform;
import com.taldalia.sdk.utils.TaldaLiaHttpUtils;
import com.tiktok.TikTokBusinessSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.server.StandInServer;
import testsupport.Await;

/**
 * Rewarded ads and the reports: what the game's calls and the SDK's own steps
 * hand to the ad server, the analytics SDKs' stand-ins and the TaldaLia server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsAndReportsTest {
    static {
        Await.server();
    }

    /**
     * Prefix of each reply to ExtendedFunctionInterface, which continues as code#ok#message.
     */
    private static final String RESULT = "onExtendedFunctionInterface#";
    private ExtGame game;

    @After
    public void tearDown() {
        game.close();
    }

    private static boolean reported(String path, String field) {
        return StandInServer.reports().stream().anyMatch(r -> r.startsWith(path + " ") && r.contains(field));
    }

    @Test
    public void rewardedVideoLoadsShowsAndIsGrantedByTheAdServer() {
        game = ExtGame.start();
        String uid = game.login().getData().getAccount_id();
        // 1040 loads an ad for the slot, and its reply comes back from game.ext.
        assertEquals(RESULT + "1040#true#onAdLoaded success", game.ext("1040#{\"slot\":\"s1\"}"));
        assertEquals(RESULT + "1041#true#", game.ext("1041"));
        // 1042 shows the video. Its results arrive later, complete and then rewarded, so they are
        // awaited with game.next.
        game.activity.ExtendedFunctionInterface("1042#{\"slot\":\"s1\"}");
        assertEquals(RESULT + "1042#true#onVideoComplete", game.next(RESULT + "1042#true#onVideoComplete"));
        assertEquals(RESULT + "1042#true#onVideoRewarded", game.next(RESULT + "1042#true#onVideoRewarded"));
        // The rewarded callback to the ad server carries the logged-in account id as userId.
        assertTrue(reported("ad-rewarded-callback", "userId=" + uid));
        // granted: the order kept for a retry is gone
        Await.until(() -> game.activity.getSharedPreferences("adPublisher", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void anUnsentRewardIsSentAgainAtTheNextStart() throws Exception {
        String transId = "u7" + System.nanoTime();
        SharedPreferences orders = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("adPublisher", Context.MODE_PRIVATE);
        // commit writes synchronously, unlike apply, so the order is stored before ExtGame.start
        // reads the preferences.
        orders.edit().putString(transId, new JSONObject().put("uid", "u7").put("cpAdvId", "MAX")
                .put("cpAdPrimeRit", "unit").put("cpAdPrimelnfo", "reward").put("extra", "{}").toString()).commit();
        game = ExtGame.start();
        // Once the order is sent it is removed, and the report carries its preference key as
        // transId.
        Await.until(() -> orders.getAll().isEmpty());
        assertTrue(reported("ad-rewarded-callback", "transId=" + transId));
    }

    @Test
    public void gameEventsAreRoutedToTheAnalytics() {
        game = ExtGame.start();
        int af = AppsFlyerLib.events.size();
        int tt = TikTokBusinessSdk.events.size();
        int fb = FirebaseAnalytics.events.size();
        // As the assert below shows, a payAmount of "199" becomes af_revenue=1.99.
        game.activity.SendExtEventData("{\"eventType\":\"purchase\",\"payAmount\":\"199\",\"payCurrency\":\"USD\"}");
        Await.until(() -> AppsFlyerLib.events.size() > af && TikTokBusinessSdk.events.size() > tt);
        assertTrue(AppsFlyerLib.events.get(af), AppsFlyerLib.events.get(af).startsWith("af_purchase {")
                && AppsFlyerLib.events.get(af).contains("af_revenue=1.99"));
        assertTrue(TikTokBusinessSdk.events.get(tt), TikTokBusinessSdk.events.get(tt).startsWith("Purchase "));
        assertEquals(fb, FirebaseAnalytics.events.size());      // no Firebase "purchase"
    }

    @Test
    public void funnelEventsReachTheAnalytics() {
        game = ExtGame.start();
        int fb = FirebaseAnalytics.events.size();
        // The funnel event's eventType reaches Firebase as the event name.
        TaldaLiaPlatform.getInstance().funnelEvent("{\"eventType\":\"tutorial_done\"}");
        Await.until(() -> FirebaseAnalytics.events.size() > fb);
        assertEquals("tutorial_done", FirebaseAnalytics.events.get(fb));
    }

    @Test
    public void eventRoutingRules() {
        game = ExtGame.start();
        int fb = FirebaseAnalytics.events.size();
        int meta = AppEventsLogger.events.size();
        int reports = StandInServer.reports().size();
        // pass-through events go to their SDK under the game's own name
        game.activity.SendExtEventData("{\"eventType\":\"firebaseReport\",\"thirdEventName\":\"boss_down\"}");
        game.activity.SendExtEventData("{\"eventType\":\"facebookReport\",\"thirdEventName\":\"fb_boss\"}");
        // a role event with a level that is not a number is dropped whole
        game.activity.SendExtEventData("{\"eventType\":\"roleCreate\",\"roleID\":\"r9\",\"roleLevel\":\"high\",\"vip\":\"0\"}");
        // Waiting on both counts covers the two pass-through events. The dropped role event sends
        // nothing to wait for.
        Await.until(() -> FirebaseAnalytics.events.size() > fb && AppEventsLogger.events.size() > meta);
        assertEquals("boss_down", FirebaseAnalytics.events.get(fb));
        assertTrue(AppEventsLogger.events.get(meta).startsWith("fb_boss"));
        // Exactly one new Firebase event, so neither facebookReport nor the invalid roleCreate
        // added one there.
        assertEquals(fb + 1, FirebaseAnalytics.events.size());
        // Only reports recorded after the count taken above are searched.
        assertFalse(StandInServer.reports().subList(reports, StandInServer.reports().size()).stream()
                .anyMatch(r -> r.contains("role_id=r9")));
    }

    @Test
    public void startAndFirstLoginAreReported() {
        // Cleared first, so contains and indexOf see only this start's events.
        FirebaseAnalytics.events.clear();
        AppsFlyerLib.events.clear();
        TikTokBusinessSdk.events.clear();
        game = ExtGame.start();
        assertTrue(FirebaseAnalytics.events.contains("first_open"));
        assertTrue(AppsFlyerLib.events.contains("af_first_open"));
        // the install's activation reaches the TaldaLia server once
        Await.until(() -> game.activity.getSharedPreferences("taldalia_integratedata", Context.MODE_PRIVATE)
                .getBoolean("activated", false));
        game.login();
        Await.until(() -> FirebaseAnalytics.events.contains("login"));
        // sign_up is recorded before login.
        assertTrue(FirebaseAnalytics.events.indexOf("sign_up") < FirebaseAnalytics.events.indexOf("login"));
        assertTrue(AppsFlyerLib.events.containsAll(List.of("af_sign_up", "af_login")));
        assertTrue(TikTokBusinessSdk.events.containsAll(List.of("Registration", "Login")));
    }

    /** An ad-platform plugin, as a channel would configure it (TALDALIA_PLUGIN_EXTRA_AD). */
    public static class RecordingADUser implements IADUser {
        /**
         * Static, because the test reads the records through the class and never holds the plugin
         * instance.
         */
        static final List<String> calls = new ArrayList<>();

        public boolean isSupportMethod(String methodName) { return true; }
        public void initADConfig() { calls.add("initADConfig"); }
        public void exit() { }
        public void extendedFunctionInterface(int code, String msg) { }
        public void loginDataReport(String roleInfo) { }
        public void registerDataReport(String roleInfo) { calls.add("register " + roleInfo); }
        public void payStartReport(String orderInfo) { }
        public void payDataReoprt(String payInfo) { }
        public void submitGameData(UserExtraData userExtraData) { }
        public void onPause() { calls.add("pause"); }
        public void onResume() { calls.add("resume"); }
        public void onRestart() { }
        public void onStop() { }
        public void onDestroy() { }
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
    }

    @Test
    public void adPlatformReportsGoToTheConfiguredPluginOrNowhere() {
        // The channel config is changed in place. The finally below sets the key back to empty so
        // later tests start without the plugin.
        SDKParams config = TaldaLiaSDK.getInstance().getChannelInfo();
        // none configured (the build's own config): nothing to report to, and nothing breaks
        game = ExtGame.start();
        // With no plugin configured, this report must return without error.
        TaldaLiaPlatform.getInstance().adRegisterDataReport("{\"roleID\":\"r1\"}");
        game.close();

        RecordingADUser.calls.clear();
        config.put("TALDALIA_PLUGIN_EXTRA_AD", RecordingADUser.class.getName());
        try {
            game = ExtGame.start();
            TaldaLiaPlatform.getInstance().adRegisterDataReport("{\"roleID\":\"r1\"}");
            // The pause and resume of the activity controller reach the plugin as onPause and
            // onResume.
            game.controller.pause().resume();
        } finally {
            config.put("TALDALIA_PLUGIN_EXTRA_AD", "");
        }
        // initADConfig is recorded first, during the start, before the register report.
        assertEquals(List.of("initADConfig", "register {\"roleID\":\"r1\"}", "pause", "resume"), RecordingADUser.calls);
    }

    @Test
    public void diagnosticsReachTheServers() {
        game = ExtGame.start();
        // a TaldaLia request that fails is reported to the monitor (at most one each 5 s)
        ExtGame.reset(MonitorLog.class, "lastCallTime", 0L);
        // A path the server does not serve, so the POST fails.
        String missing = System.getProperty("taldalia.serverUrl") + "/no/such/path";
        TaldaLiaHttpUtils.httpPost(missing, new HashMap<>());
        Await.until(() -> reported("monitor/report", "message=url=" + missing));
        // a pay step of Google Play goes to the LeLan server's log collection
        LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLEPAY_START", "e7");
        Await.until(() -> reported("request_account", "step=SDK_GOOGLEPAY_START"));
    }
}
