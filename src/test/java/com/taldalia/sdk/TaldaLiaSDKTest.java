/*
 * Checks the TaldaLiaSDK singleton under Robolectric: the channel config read from the asset,
 * plugin creation by class name with a fallback, the pay argument check, the replay of activity
 * callbacks, and the listener order in EventHandler. setUp gives the SDK a fresh activity and a
 * proxy listener that records each onResult call as "code:message" in results. The SDK and its
 * config are shared by every test in the process. So configure saves a key's current value before
 * overwriting it, and restoreConfig writes the saved values back after Await.settle, so one test's
 * plugin choice does not carry over into the next.
 */
package com.taldalia.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.taldalia.sdk.base.ITaldaLiaSDKListener;
import com.taldalia.sdk.impl.SimpleDefaultUser;
import com.taldalia.sdk.plugin.TaldaLiaPay;
import com.taldalia.sdk.plugin.TaldaLiaUser;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class TaldaLiaSDKTest {

    /**
     * The same instance serves every test, so anything set on it outlives the test unless it is
     * put back in restoreConfig.
     */
    private final TaldaLiaSDK sdk = TaldaLiaSDK.getInstance();
    private Activity activity;
    private SDKParams config;
    private final List<String> savedKeys = new ArrayList<>();
    private final List<String> savedValues = new ArrayList<>();
    private final List<String> results = new ArrayList<>();

    /**
     * An IPay plugin as a channel would configure it, created by PluginFactory with the activity.
     */
    public static class RecordingPay implements IPay {
        /**
         * Static so a test can reach the instance the plugin loader built. Each construction
         * overwrites it with the newest one.
         */
        static RecordingPay last;
        final Activity activity;
        /**
         * Stays null until pay is called, which lets a test tell a refused payment from one that
         * reached the plugin.
         */
        PayParams paid;

        public RecordingPay(Activity activity) {
            this.activity = activity;
            last = this;
        }

        @Override
        public boolean isSupportMethod(String methodName) {
            // Answers true for any method name.
            return true;
        }

        @Override
        public void pay(PayParams data) {
            paid = data;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.setContext(activity);
        config = sdk.getChannelInfo();
        // A dynamic proxy implements the whole listener interface with one handler. Only onResult
        // is recorded, joining its first two arguments with a colon, for example "12:roleName
        // ...".
        sdk.setSDKListener((ITaldaLiaSDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ITaldaLiaSDKListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onResult")) {
                        results.add(args[0] + ":" + args[1]);
                    }
                    return null;
                }));
    }

    @After
    public void restoreConfig() {
        // Runs first so pending SDK work finishes while this test's config and listener are still
        // in place.
        Await.settle();
        for (int i = 0; i < savedKeys.size(); i++) {
            config.put(savedKeys.get(i), savedValues.get(i));
        }
        // Clearing the listener stops the singleton from writing into this test's results list
        // once the test is over.
        sdk.setSDKListener(null);
    }

    /**
     * The current value is saved before the change, and restoreConfig puts it back after the test.
     */
    private void configure(String key, String value) {
        savedKeys.add(key);
        savedValues.add(config.getString(key));
        config.put(key, value);
    }

    @Test
    public void channelConfigComesFromTheAsset() {
        assertEquals("com.taldalia.sdk.LeLanUser", config.getString("TALDALIA_PLUGIN_USER"));
        // Channel id 10, app id 1001 and the order flag all come from the channel asset, not from
        // any code in the test.
        assertEquals(10, sdk.getCurrChannelId());
        assertEquals(1001, sdk.getAppID());
        assertTrue(sdk.isGetOrder());
        // a run points the server address elsewhere with -Dtaldalia.serverUrl
        assertEquals(System.getProperty("taldalia.serverUrl", "https://sdk.globexgames.example"), sdk.getTaldaLiaServerURL());
    }

    @Test
    public void absentPluginClassFallsBackToTheDefault() {
        // A class name with no class behind it: init must fall back to the default user plugin
        // instead of failing.
        configure("TALDALIA_PLUGIN_USER", "com.taldalia.sdk.NoSuchUser");
        // init reads TALDALIA_PLUGIN_USER from the config again, so the override made one line
        // above takes effect here.
        TaldaLiaUser.getInstance().init();
        assertTrue(TaldaLiaUser.getInstance().getUserPluginInstance() instanceof SimpleDefaultUser);
    }

    @Test
    public void configuredPayPluginIsCreatedWithTheActivityAndPays() {
        configure("TALDALIA_PLUGIN_PAY", RecordingPay.class.getName());
        // The asset config has TALDALIA_GET_ORDER on (isGetOrder is true above); this test runs
        // with it off.
        configure("TALDALIA_GET_ORDER", "false");
        TaldaLiaPay.getInstance().init();
        PayParams params = payParams();
        TaldaLiaPay.getInstance().pay(params);
        // assertSame proves the plugin got this very activity and the very PayParams object the
        // test passed in.
        assertSame(activity, RecordingPay.last.activity);
        assertSame(params, RecordingPay.last.paid);
    }

    @Test
    public void payWithAFieldLeftNullIsRefusedWithCode12() {
        configure("TALDALIA_PLUGIN_PAY", RecordingPay.class.getName());
        configure("TALDALIA_GET_ORDER", "false");
        TaldaLiaPay.getInstance().init();
        PayParams params = payParams();
        // Only the role name is cleared; every other field keeps the value payParams set.
        params.setRoleName(null);
        TaldaLiaPay.getInstance().pay(params);
        // The plugin never receives the call. Exactly one result reaches the listener, with code
        // 12 and a message that starts with the field name.
        assertNull(RecordingPay.last.paid);
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("12:roleName "));
    }

    @Test
    public void aCallbackRegisteredAfterOnCreateGetsItOnceAndThenTheLifecycle() {
        List<String> calls = new ArrayList<>();
        // onCreate runs before any callback is registered, which is the case this test covers.
        sdk.onCreate(null);
        // The expected list holds a single "create", although onCreate was called once before this
        // registration and once after it.
        sdk.setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                calls.add("create");
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                calls.add("focus " + hasFocus);
            }
        });
        // TaldaLiaPlatform.init repeats onCreate after the activity's own
        sdk.onCreate();
        // Calls after registration go straight through, recorded with their argument as "focus
        // true".
        sdk.onWindowFocusChanged(true);
        assertEquals(List.of("create", "focus true"), calls);
    }

    @Test
    public void eventsReachListenersInOrderAndATagKeepsOneListener() {
        List<String> seen = new ArrayList<>();
        // A listener under the tag TestTag; the third registration reuses the tag and replaces
        // this one, so "old" never appears.
        EventHandler.getInstance().addListener((Context c, int id, boolean ok, String msg, Object data) -> seen.add("old " + id), "TestTag");
        EventHandler.getInstance().addListener((Context c, int id, boolean ok, String msg, Object data) -> seen.add("plain " + id + " " + msg));
        EventHandler.getInstance().addListener((Context c, int id, boolean ok, String msg, Object data) -> seen.add("new " + id), "TestTag");
        // Listeners are called in registration order. The replacement under TestTag takes the
        // first place, ahead of the untagged one, as the expected order "new" then "plain" shows.
        EventHandler.getInstance().onEvent(null, 991999, true, "m", null);
        assertArrayEquals(new String[]{"new 991999", "plain 991999 m"}, seen.toArray());
    }

    /**
     * Fills all nine fields through their setters, so a test can clear any one of them to cause a
     * refusal.
     */
    private static PayParams payParams() {
        PayParams params = new PayParams();
        params.setProductId("gem_60");
        params.setProductName("60 gems");
        params.setProductDesc("60 gems");
        params.setPrice(600);
        params.setServerId("s1");
        params.setServerName("Server 1");
        params.setRoleId("r1");
        params.setRoleName("Hero");
        params.setCurrency("USD");
        return params;
    }
}
