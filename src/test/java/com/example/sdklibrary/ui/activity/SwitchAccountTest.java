/*
 * Runs the account-switch flow under Robolectric and checks what the game hears, either as
 * UnityPlayer messages or as SwitchBindFixture's recorded results. The first test goes through a
 * Unity game activity and collects its messages with a listener that is added in the test and
 * removed in tearDown. The other two use the fixture's plain host, whose static results list is
 * emptied on every init. Each test inits the SDK before any sign-in, and the guests it signs in
 * are saved on the device, which is where the switch screen finds them.
 */
package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.UserUtils;
import com.obmelor.xianxia.UnityMainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Await;

/**
 * The game's switchAccount opens the saved accounts; a row is deleted, the other account logs
 * in, and the game hears the switch and then the switched account's token; with no saved
 * account the switch offers the grid of login types; an expired saved token is renewed first.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {
    /**
     * Message callbacks append here while Await.until reads the list, which is why it is a
     * copy-on-write list.
     */
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final UnityPlayer.MessageListener listener = (object, method, message) -> messages.add(message);

    static {
        Await.server();
    }

    @After
    public void tearDown() {
        Await.settle();
        // The listener is registered through a static UnityPlayer call, so one left in place would
        // keep adding to this instance's list during later tests.
        UnityPlayer.removeMessageListener(listener);
    }

    /**
     * A prefix match lets a wait ignore whatever follows a message's leading fields, such as the
     * payload after "onSwitchAccount#4#".
     */
    private boolean heard(String prefix) {
        return messages.stream().anyMatch(m -> m.startsWith(prefix));
    }

    @Test
    public void gameSwitchesToAnotherSavedAccount() {
        UnityPlayer.addMessageListener(listener);
        UnityMainActivity game = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
        game.SdkCallFunc("UnityStart", "");
        Await.until(() -> heard("onInitResult#1"));
        LoginData.DataBean other = SwitchBindFixture.guest(game);
        LoginData.DataBean last = SwitchBindFixture.guest(game);
        // The wait ends once the login message carrying last's uid has been heard exactly once, so
        // the switch starts with last as the current login.
        Await.until(() -> messages.stream().filter(m -> m.contains("\"uid\":\"" + last.getAccount_id() + "\"")).count() == 1);

        // The call returns "done" straight away, and the switch notice arrives later as its own
        // message.
        assertEquals("done", game.SdkCallFunc("switchAccount", ""));
        Await.until(() -> messages.contains("onSwitchAccount#"));
        SwitchAccountActivity screen = Await.started(game, SwitchAccountActivity.class);
        // last was signed in second and is expected at the top of the list.
        assertEquals(last.getShowName(), screen.firstAccountNameText.getText().toString());

        // the saved accounts drop down; deleting the last one shows the other at the top
        screen.accountLayout.performClick();
        // Row 0 is built straight from the adapter and holds last, so deleting it leaves other as
        // the only saved account.
        View row = screen.accountAdapter.getView(0, null, screen.accountListView);
        row.findViewById(ResourceUtil.getId(screen, "delete_account_image")).performClick();
        assertEquals(other.getShowName(), screen.firstAccountNameText.getText().toString());
        assertEquals(1, UserUtils.getInstance().getSelectPhoneList(screen).size());

        screen.loginButton.performClick();
        Await.until(() -> heard("onSwitchAccount#4#"));
        // The newest message must carry other's uid, which puts its token after the switch result.
        assertTrue(messages.get(messages.size() - 1).contains("\"uid\":\"" + other.getAccount_id() + "\""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void switchWithNoSavedAccountOffersTheLoginTypes() {
        // No account is signed in during this test, so the switch runs with an empty saved list.
        Activity host = SwitchBindFixture.init();
        LeLanSDK.getInstance().onSwitch(host);
        // This check does not wait, so onSwitch must reach the game listener before the grid
        // opens.
        assertTrue(SwitchBindFixture.results.contains("switch"));
        SwitchAccountNewActivity grid = Await.started(host, SwitchAccountNewActivity.class);
        grid.findViewById(ResourceUtil.getId(grid, "real_back")).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void expiredSavedTokenIsRenewedAndTheLoginRetried() throws Exception {
        Activity host = SwitchBindFixture.init();
        // The property is set only around this sign-in, so only this guest's token gets a zero
        // lifetime; the finally clears it for later sign-ins and tests.
        System.setProperty("standin.tokenSeconds", "0");
        try {
            SwitchBindFixture.guest(host);
        } finally {
            System.clearProperty("standin.tokenSeconds");
        }
        // The 5 ms pause lets the zero-second token run past its expiry before the saved account
        // is used.
        Thread.sleep(5);
        // The screen is built directly, so its button logs in the saved guest whose token has
        // expired.
        SwitchAccountActivity screen = Robolectric.buildActivity(SwitchAccountActivity.class).setup().get();
        screen.loginButton.performClick();
        Await.until(screen::isFinishing);
        // One login comes from the guest sign-in and one from the retry after renewal; the attempt
        // made with the expired token adds none.
        assertEquals(2, SwitchBindFixture.results.stream().filter(r -> r.startsWith("login:")).count());
    }
}
