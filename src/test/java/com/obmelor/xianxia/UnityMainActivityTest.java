/*
 * Exercises UnityMainActivity's SdkCallFunc commands and related bridge methods: brightness,
 * device, battery and network info, the native text input dialog, SDK init and login state, the
 * clipboard, and patch downloads. The listener keeps only OnSdkCallfunc messages, putting them in
 * a blocking queue. Synchronous calls are checked on their return values. Asynchronous results are
 * read through next(), which idles the main looper while it waits. A report server is started once
 * for the class, before any activity is built.
 */
package com.obmelor.xianxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StandInServer;

import java.io.File;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class UnityMainActivityTest {
    /**
     * A blocking queue, so next() can wait with a timeout for replies that arrive later.
     */
    private final BlockingQueue<String> messages = new LinkedBlockingQueue<>();
    private final UnityPlayer.MessageListener listener = (object, method, message) -> {
        // Messages to any other method name are ignored.
        if (method.equals("OnSdkCallfunc")) {
            messages.add(message);
        }
    };
    private UnityMainActivity activity;

    @BeforeClass
    public static void startServerStandIn() throws Exception {
        // the SDK's init reports to the TaldaLia server: the stand-in points its setting at 127.0.0.1
        StandInServer.start(0);
    }

    @Before
    public void setUp() {
        UnityPlayer.addMessageListener(listener);
        activity = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Await.settle();
        UnityPlayer.removeMessageListener(listener);
    }

    /**
     * Returns the first queued message that starts with prefix. Non-matching messages are removed
     * from the queue and lost, so a later call cannot find them. Fails after about 10 seconds.
     */
    private String next(String prefix) throws InterruptedException {
        // replies of background requests reach the game through the main looper: idle it while waiting
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short poll makes the loop idle the looper again roughly every 20 ms.
            String m = messages.poll(20, TimeUnit.MILLISECONDS);
            if (m != null && m.startsWith(prefix)) {
                return m;
            }
        }
        throw new AssertionError("no message " + prefix);
    }

    @Test
    public void brightnessIsClampedToTheGameBoundsOnlyWhenEnabled() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        // getlight returns the system brightness setting as a decimal string.
        assertEquals("100", activity.SdkCallFunc("getlight", ""));
        activity.SdkCallFunc("setlight", "10");
        shadowOf(Looper.getMainLooper()).idle();
        // A negative screenBrightness means the window follows the system setting. setlight leaves
        // it that way until enable_setlight is "true".
        assertTrue(activity.getWindow().getAttributes().screenBrightness < 0);

        activity.SdkCallFunc("enable_setlight", "true");
        activity.SdkCallFunc("setlight", "10");
        shadowOf(Looper.getMainLooper()).idle();
        // With no bounds set by the game, 10 is raised to 20 and written as 20/255, because window
        // brightness runs from 0 to 1.
        assertEquals(20 / 255.0F, activity.getWindow().getAttributes().screenBrightness, 0.0001);
        // minmaxlight takes "min#max". A request of 250 is above the maximum of 200, so it is
        // clamped to 200/255.
        activity.SdkCallFunc("minmaxlight", "20#200");
        activity.SdkCallFunc("setlight", "250");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200 / 255.0F, activity.getWindow().getAttributes().screenBrightness, 0.0001);
    }

    @Test
    public void deviceAndNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", activity.GetNetworkType());
        activity.getApplicationContext().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, 2));
        // batteryInfo joins level, scale and status with #. Status 2 is
        // BatteryManager.BATTERY_STATUS_CHARGING.
        assertEquals("45#100#2", activity.SdkCallFunc("batteryInfo", ""));
        // cpu_info ends with the processor count after its last #.
        assertTrue(activity.SdkCallFunc("cpu_info", "").endsWith("#" + Runtime.getRuntime().availableProcessors()));
        // no READ_PHONE_STATE / READ_SMS granted
        assertEquals("10000", activity.GetDeviceIdIMEI());
        // Without a granted permission, phoneNumber returns "0000".
        assertEquals("0000", activity.SdkCallFunc("phoneNumber", ""));
    }

    @Test
    public void nativeTextInputSendsEachChangeAndTheEnd() throws InterruptedException {
        // The first argument, 7, comes back as the second #-field of every message this dialog
        // sends. The initial text is "hi".
        activity.ShowInputDialogWhite(7, 0, 10, 20, 30, Gravity.LEFT, 400, "hi");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The EditText is found by its resource name, because its id comes from the app's
        // resources.
        EditText text = dialog.findViewById(activity.getResources().getIdentifier("unity_input_text", "id", activity.getPackageName()));
        assertEquals("hi", text.getText().toString());
        text.setText("hello");
        // Each text change is sent as inputDialogText#id#text.
        assertEquals("inputDialogText#7#hello", next("inputDialogText"));
        // The DONE action sends inputDialogEnd with the final text and dismisses the dialog.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("inputDialogEnd#7#hello", next("inputDialogEnd"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sdkInitReachesTheGameAndLoginStatusIsKept() throws InterruptedException {
        // Before UnityStart and setSdkInit, init_status is an empty string.
        assertEquals("", activity.SdkCallFunc("init_status", ""));
        activity.SdkCallFunc("UnityStart", "");
        shadowOf(Looper.getMainLooper()).idle();
        // After UnityStart, init reports onInitResult with 1 as its first field, followed by more
        // fields.
        assertTrue(next("onInitResult").startsWith("onInitResult#1#"));
        // init_status reflects the value given to setSdkInit: "1" makes it return "true".
        activity.setSdkInit("1");
        assertEquals("true", activity.SdkCallFunc("init_status", ""));

        Bundle bundle = new Bundle();
        bundle.putString("token", "{\"uid\":\"u1\"}");
        // loginsucceed sends the bundle's token to the game as the data of result code 4.
        activity.loginsucceed(bundle);
        assertEquals("onLoginResult#4#{\"uid\":\"u1\"}", next("onLoginResult"));
        assertEquals("4#{\"uid\":\"u1\"}", activity.SdkCallFunc("login_status", ""));
        assertEquals("4#{\"uid\":\"u1\"}", activity.SdkCallFunc("login_status2", ""));
        // The second login_status call returns empty, so after these reads the stored login result
        // is gone.
        assertEquals("", activity.SdkCallFunc("login_status", ""));
    }

    @Test
    public void copiesTextToTheClipboard() {
        activity.copyTextToClipboard("abc");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void patchDownloadChecksTheMd5() throws Exception {
        byte[] body = "patch-content".getBytes();
        // Port 0 binds any free local port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p.zip";
            File file = new File(activity.getCacheDir(), "patch/p.zip");
            // The expected md5 is passed as upper-case hex. The 3 and "{}" come back unchanged in
            // the finish message.
            activity.DownloadPatch(url, md5(body).toUpperCase(), file.getPath(), 3, "{}");
            // Progress is percent#downloaded#total, and the 13 bytes of "patch-content" give
            // 100#13#13.
            assertEquals("DownloadPatchProgress#100#13#13", next("DownloadPatchProgress#100"));
            // The finish message carries the target path and echoes the 3 and the extra JSON.
            assertEquals("DownloadPatchFinish#" + file.getPath() + "#3#{}", next("DownloadPatch"));
            assertEquals("patch-content", new String(Files.readAllBytes(file.toPath())));
            activity.OnDownloadPatchFinish();

            // A digest that does not match the content makes the subpack download fail with an md5
            // reason. The file at that path, which the patch download had written, is gone
            // afterwards.
            activity.DownloadSubpack(url, "00000000000000000000000000000000", file.getPath(), 3, "{}");
            assertEquals("DownloadSubpackFail#md5#" + file.getPath(), next("DownloadSubpackFail"));
            assertFalse(file.exists());
        } finally {
            server.stop(0);
        }
    }

    private static String md5(byte[] bytes) throws Exception {
        // BigInteger with signum 1 reads the digest as positive, and %032x pads it with leading
        // zeros to 32 hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
