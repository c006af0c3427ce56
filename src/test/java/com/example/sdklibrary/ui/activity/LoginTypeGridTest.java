/*
 * Signs in through each tile on the login-type grid and through the Google button on the login
 * screen. Each test first runs a fresh SwitchBindFixture.init, and logins() counts the login:
 * entries in the fixture's results. tap() finds a tile by its login type in LoginTypeAdapter and
 * clicks it. answer() builds the sign-in activity the screen started for a result and feeds its
 * result back. A cancelled Google sign-in must leave the grid open with no login.
 */
package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.example.sdklibrary.bean.LoginTypeBean;
import com.example.sdklibrary.ui.adapter.LoginTypeAdapter;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.linecorp.linesdk.auth.LineAuthenticationActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import testsupport.Await;

/**
 * Logins on the grid of login types (SwitchAccountNewActivity, LoginTypeAdapter) and on the
 * login screen, each signing in through its stand-in and the server stand-in; a cancelled sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTypeGridTest {

    static {
        // Runs once, when the class loads, before any test method.
        Await.server();
    }

    @After
    public void settle() {
        // Runs after every test, whether it passed or failed.
        Await.settle();
    }
    /**
     * The activity returned by the fixture's init. Its content resolver is used to change the
     * device id.
     */
    private Activity host;

    @Before
    public void setUp() {
        host = SwitchBindFixture.init();
    }

    private SwitchAccountNewActivity grid() {
        return Robolectric.buildActivity(SwitchAccountNewActivity.class).setup().get();
    }

    private static void tap(SwitchAccountNewActivity grid, String loginType) {
        // Finds the position whose LoginTypeBean has the wanted login type and scrolls there. The
        // main looper is idled so the RecyclerView binds the holder, since
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        LoginTypeAdapter adapter = (LoginTypeAdapter) grid.recyclerView.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((LoginTypeBean) adapter.loginTypes.get(i)).getLoginType().equals(loginType)) {
                grid.recyclerView.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                ((LoginTypeAdapter.LoginTypeViewHolder) grid.recyclerView.findViewHolderForAdapterPosition(i))
                        .container.performClick();
                return;
            }
        }
        // Reached only when no tile has the requested login type.
        throw new AssertionError("no tile " + loginType);
    }

    /** The sign-in screen the activity started for a result answers it. */
    private static void answer(Activity from, Class<? extends Activity> signIn) {
        // The next activity started for a result must be the expected sign-in class.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(signIn.getName(), started.intent.getComponent().getClassName());
        // The sign-in activity is built from that intent, and whatever result code and data it set
        // are delivered back to the screen.
        Activity screen = Robolectric.buildActivity(signIn, started.intent).setup().get();
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static int logins() {
        // Counts only the results that start with login:.
        return (int) SwitchBindFixture.results.stream().filter(r -> r.startsWith("login:")).count();
    }

    @Test
    public void visitorTileSignsInANewDevicesGuestAfterTheNotice() {
        // A new random ANDROID_ID makes the device unknown, so the visitor tile has to register a
        // new guest.
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        SwitchAccountNewActivity grid = grid();
        tap(grid, "visitor");
        // The visitor tile first shows a notice. The login starts only after its positive button
        // is tapped.
        Dialog notice = Await.newDialog(null);
        notice.findViewById(ResourceUtil.getId(grid, "dialog_button_positive")).performClick();
        Await.until(() -> logins() == 1);
        // The fixture's second result must be register, showing that a new guest was made.
        assertEquals("register", SwitchBindFixture.results.get(1));
        assertFalse(notice.isShowing());
        assertTrue(grid.isFinishing());
    }

    @Test
    public void facebookTileSignsIn() {
        SwitchAccountNewActivity grid = grid();
        tap(grid, "facebook");
        answer(grid, FacebookActivity.class);
        Await.until(() -> logins() == 1);
        assertTrue(grid.isFinishing());
        // After the login the loading dialog is either gone or no longer showing.
        assertFalse(grid.loadingDialog != null && grid.loadingDialog.isShowing());
    }

    @Test
    public void twitterAndLineTilesSignIn() {
        SwitchAccountNewActivity grid = grid();
        // The twitter tile needs no sign-in screen answered before the login arrives.
        tap(grid, "twitter");
        Await.until(() -> logins() == 1);
        assertTrue(grid.isFinishing());

        grid = grid();
        tap(grid, "line");
        // The line tile's sign-in screen has to be answered before its login arrives.
        answer(grid, LineAuthenticationActivity.class);
        Await.until(() -> logins() == 2);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void googleButtonOnTheLoginScreenSignsIn() {
        AccountLogin login = Robolectric.buildActivity(AccountLogin.class, new Intent()).setup().get();
        login.findViewById(ResourceUtil.getId(login, "google_login")).performClick();
        answer(login, SignInHubActivity.class);
        Await.until(() -> logins() == 1);
        assertTrue(login.isFinishing());
        assertFalse(login.loadingDialog != null && login.loadingDialog.isShowing());
    }

    @Test
    public void cancelledGoogleSignInLeavesTheGridUsable() {
        SwitchAccountNewActivity grid = grid();
        tap(grid, "google");
        // The loading dialog is shown while the Google sign-in screen runs.
        assertTrue(grid.loadingDialog.isShowing());
        ShadowActivity.IntentForResult started = shadowOf(grid).getNextStartedActivityForResult();
        // A cancelled result with no data must end in the failure toast.
        shadowOf(grid).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(LanguageUtils.lanuage(grid, "syhw_google_login_failure"), ShadowToast.getTextOfLatestToast());
        // The loading dialog field is cleared and the grid stays open for another try.
        assertTrue(grid.loadingDialog == null && !grid.isFinishing());
        assertEquals(0, logins());
    }
}
