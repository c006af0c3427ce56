package com.example.sdklibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * A1's error path: an init the server does not answer with init info shows the network-error
 * dialog, and its retry inits.
 */
@RunWith(RobolectricTestRunner.class)
public class LeLanSDKInitTest {

    static {
        try {
            StandInServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void refusedInitShowsNetworkErrorDialogWhoseRetryInits() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] initSuccess = {0};
        CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();
        String secret = commonParameter.getApp_secret();
        // A wrong secret: the server refuses the sign, so no init info comes back.
        commonParameter.setApp_secret("not-the-secret");
        Dialog dialog;
        try {
            LeLanSDK.getInstance().initData(activity, 1001, new ILeLanSDKListener() {
                @Override
                public void onInitSuccess(int code, String message) {
                    initSuccess[0]++;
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
            dialog = awaitNewDialog(null);
        } finally {
            commonParameter.setApp_secret(secret);
        }
        assertTrue(dialog instanceof LeLanSDK.NetworkErrorDialog);
        assertFalse(LeLanSDK.getInstance().getLeLanInitInfo().isResult());
        assertEquals(0, initSuccess[0]);

        dialog.findViewById(ResourceUtil.getId(activity, "dialog_button_positive")).performClick();
        assertFalse(dialog.isShowing());
        long end = System.currentTimeMillis() + 10000;
        while (initSuccess[0] == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, initSuccess[0]);
        assertTrue(LeLanSDK.getInstance().getLeLanInitInfo().isResult());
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
