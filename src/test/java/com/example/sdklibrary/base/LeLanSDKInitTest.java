/*
 * Checks that a failed SDK init recovers through its error dialog. The test puts a wrong app
 * secret on the shared CommonParameter, calls initData, and waits for the next dialog shown. The
 * real secret goes back in a finally block before any assertion, so the retry signs with it, as
 * does every later test using the LeLanSDK singleton. The test then taps the dialog's positive
 * button and waits until the listener has counted exactly one init success.
 */
package com.example.sdklibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.utils.ResourceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Await;

/**
 * Init's error path: an init the server does not answer with init info shows the network-error
 * dialog, and its retry inits.
 */
@RunWith(RobolectricTestRunner.class)
public class LeLanSDKInitTest {

    static {
        // Runs once, when the class loads, before any test method.
        Await.server();
    }

    @After
    public void settle() {
        // Runs after every test, whether it passed or failed.
        Await.settle();
    }

    @Test
    public void refusedInitShowsNetworkErrorDialogWhoseRetryInits() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but still has to count successes.
        final int[] initSuccess = {0};
        CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();
        // The real secret is kept so that the finally block can put it back.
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
            // Sits inside the try so the secret is restored even if no dialog appears and the wait
            // throws.
            dialog = Await.newDialog(null);
        } finally {
            // Restoring here, before the retry tap, is what lets the retried init succeed.
            commonParameter.setApp_secret(secret);
        }
        assertTrue(dialog instanceof LeLanSDK.NetworkErrorDialog);
        assertFalse(LeLanSDK.getInstance().getLeLanInitInfo().isResult());
        // The refused init must not have reached onInitSuccess at all.
        assertEquals(0, initSuccess[0]);

        // The positive button is the retry. Tapping it must close the dialog and start a new init.
        dialog.findViewById(ResourceUtil.getId(activity, "dialog_button_positive")).performClick();
        assertFalse(dialog.isShowing());
        // The retry completes asynchronously. Since the count started at 0, a value of 1 means
        // exactly one successful init.
        Await.until(() -> initSuccess[0] == 1);
        assertTrue(LeLanSDK.getInstance().getLeLanInitInfo().isResult());
    }
}
