package com.obmelor.xianxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.ui.activity.UserTermsActivity;
import com.example.sdklibrary.utils.ResourceUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taldalia.sdk.LeLanUser;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.platform.TaldaLiaPlatform;
import com.taldalia.sdk.plugin.TaldaLiaUser;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Await;

/**
 * The game's calls on UnityMainActivity reaching the LeLan SDK through the TaldaLia framework, against
 * the server stand-in: login, exit, logout, switch account, and the results that come back.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityMainActivityHubTest {

    static {
        Await.server();
    }

    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final UnityPlayer.MessageListener listener = (object, method, message) -> messages.add(method + ":" + message);
    private UnityMainActivity activity;

    @Before
    public void startSdk() throws Exception {
        // a switch left pending by an earlier test in this sandbox would turn the next login into a switch
        Field switching = TaldaLiaSDK.class.getDeclaredField("switching");
        switching.setAccessible(true);
        switching.set(TaldaLiaSDK.getInstance(), false);
        UnityPlayer.addMessageListener(listener);
        activity = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
        activity.SdkCallFunc("UnityStart", "");
        message("OnSdkCallfunc:onInitResult#1#");
        activity.setSdkInit("1");
    }

    @After
    public void tearDown() {
        Await.settle();
        UnityPlayer.removeMessageListener(listener);
    }

    private String message(String prefix) {
        Await.until(() -> messages.stream().anyMatch(m -> m.startsWith(prefix)));
        return messages.stream().filter(m -> m.startsWith(prefix)).findFirst().get();
    }

    @Test
    public void quickStartFromTheLoginViewReachesTheGameWithAVerifiedToken() {
        assertTrue(TaldaLiaUser.getInstance().getUserPluginInstance() instanceof LeLanUser);
        FirebaseAnalytics.events.clear();
        activity.showLoginView();
        UserTermsActivity terms = Await.started(activity, UserTermsActivity.class);
        terms.findViewById(ResourceUtil.getId(terms, "bt_agree_terms")).performClick();
        AccountLogin login = Await.started(terms, AccountLogin.class);
        login.findViewById(ResourceUtil.getId(login, "quick_start")).performClick();

        String result = message("OnSdkCallfunc:onLoginResult#");
        String uid = TaldaLiaSDK.getInstance().getUToken().getUID();
        assertEquals("OnSdkCallfunc:onLoginResult#4#{\"suc\":true,\"uid\":\"" + uid + "\",\"isFirstLogin\":1}", result);
        assertEquals(LeLanSDK.getInstance().getLoginData().getData().getAccount_id(), uid);
        // event 991001: a first login reports registration and login
        assertTrue(FirebaseAnalytics.events.containsAll(List.of("sign_up", "login")));
    }

    @Test
    public void aLoginTheServerRefusesGivesTheGameTheFailureCode() {
        TaldaLiaSDK.getInstance().onLoginResult("{\"account\":\"100001\",\"ts\":\"1\",\"tick\":\"forged\",\"account_name\":\"x\"}");
        assertEquals("OnSdkCallfunc:onLoginResult#5", message("OnSdkCallfunc:onLoginResult#"));
        assertNull(TaldaLiaSDK.getInstance().getUToken());
    }

    @Test
    public void aPaymentTheSdkReportsPaidReachesTheGame() {
        LeLanSDK.getInstance().onCallback(16, new LeLanPayParams());
        assertEquals("OnSdkCallfunc:onPayResult#10#pay success", message("OnSdkCallfunc:onPayResult#"));
    }

    /** Taps the dialog's button, which is to end the process: the status it exits with. */
    private static int exitStatusOnTap(Dialog dialog, String button) {
        int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(ResourceUtil.getId(dialog.getContext(), button)).performClick();
            fail("the game did not exit");
        } catch (SecurityException expected) {
            // the game ended the process
        } finally {
            System.setSecurityManager(previous);
        }
        return exitStatus[0];
    }

    @Test
    public void backKeyAsksTheGameWhichShowsTheExitDialogAndConfirmingExits() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        message("OnBackButtonClick:");
        activity.ShowExitDailog();
        assertEquals(0, exitStatusOnTap(Await.newDialog(null), "dialog_button_positive"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutShowsTheExitDialogWhoseConfirmEndsTheGame() {
        TaldaLiaSDK.getInstance().setExitListener(null);   // the game has not asked for its exit dialog
        TaldaLiaPlatform.getInstance().logout();
        Dialog dialog = Await.newDialog(null);
        dialog.findViewById(ResourceUtil.getId(activity, "dialog_button_negative")).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        TaldaLiaPlatform.getInstance().logout();
        assertEquals(0, exitStatusOnTap(Await.newDialog(dialog), "dialog_button_positive"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchAccountTellsTheGameAndOpensTheSwitchScreen() {
        assertEquals("done", activity.SdkCallFunc("switchAccount", ""));
        message("OnSdkCallfunc:onSwitchAccount#");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // no saved account: the grid of login types
        assertEquals(SwitchAccountNewActivity.class.getName(), next.getComponent().getClassName());
    }
}
