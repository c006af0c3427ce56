package com.example.sdklibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * A1 with no server: init fails, the network-error dialog shows, and its retry asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class LeLanSDKInitTest {

    static {
        // A local port nobody listens on, set before api.ApiConstants builds its action URLs.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("lelan.baseUrl", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void unreachableServerShowsNetworkErrorDialogWhoseRetryAsksAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] initSuccess = {false};
        LeLanSDK.getInstance().initData(activity, 1001, new ILeLanSDKListener() {
            @Override
            public void onInitSuccess(int code, String message) {
                initSuccess[0] = true;
            }

            @Override
            public void onLoginSuccess(int type, String account_id, String ts, String sign, String nickname, boolean is_first_login, boolean is_bind, boolean is_bound) {
            }

            @Override
            public void onSwitch() {
            }

            @Override
            public void onPlaySuccess(int type, String message, LeLanPayParams params) {
            }

            @Override
            public void onResult(int errorCode, String message) {
            }

            @Override
            public void onExit(int code, String message) {
            }

            @Override
            public void onBindingSuccess(int code, String channel) {
            }
        });

        Dialog first = awaitNewDialog(null);
        assertTrue(first instanceof LeLanSDK.NetworkErrorDialog);
        assertFalse(LeLanSDK.getInstance().getLeLanInitInfo().isResult());
        assertEquals(10001, LeLanSDK.getInstance().getLeLanInitInfo().getCode());

        first.findViewById(ResourceUtil.getId(activity, "dialog_button_positive")).performClick();
        assertFalse(first.isShowing());
        Dialog second = awaitNewDialog(first);
        assertNotSame(first, second);
        assertTrue(second instanceof LeLanSDK.NetworkErrorDialog);
        assertFalse(initSuccess[0]);
    }

    /**
     * The init request runs on the AsyncTask pool; its result reaches the main looper.
     */
    private static Dialog awaitNewDialog(Dialog previous) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != previous && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no new dialog");
    }
}
