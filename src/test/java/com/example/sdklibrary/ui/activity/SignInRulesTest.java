/*
 * Robolectric tests of the refusals on the sign-in screens and the server. They cover unticked
 * terms, empty or badly formed fields and mismatched new passwords caught on the screen; wrong
 * passwords and codes returned by the server; and saved tokens that are expired, too old or
 * unknown when auto-login runs. Each test gets a fresh session from SignInSupport.start, creates
 * server accounts with SignInSupport.account and logs them in with logIn so they are saved on the
 * device. Tests check toasts, isFinishing and sdk.logins, the account ids whose logins reached the
 * game. Token lifetime is set through a system property cleared in finally blocks.
 */
package com.example.sdklibrary.ui.activity;

import static com.example.sdklibrary.ui.activity.SignInSupport.string;
import static com.example.sdklibrary.ui.activity.SignInSupport.tap;
import static com.example.sdklibrary.ui.activity.SignInSupport.toast;
import static com.example.sdklibrary.ui.activity.SignInSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.UserUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;
import testsupport.Await;

/**
 * The rules and error paths the sign-in screens rest on: what they refuse before asking the server,
 * what the server refuses, and the saved token's expiry (1003) and loss (1006).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {

    @After
    public void settle() {
        // Called after every test, whatever its outcome.
        Await.settle();
    }

    @Test
    public void termsMustBeTickedToGoOn() {
        SignInSupport sdk = SignInSupport.start();
        // With agree_terms not yet stored, login shows the terms screen first.
        LeLanSDK.getInstance().login(sdk.game);
        UserTermsActivity terms = Await.started(sdk.game, UserTermsActivity.class);
        // The privacy box is ticked when the screen opens, since tapping agree alone goes through
        // in the other sign-in tests, so this tap unticks it.
        tap(terms, "img_check_privacy");
        tap(terms, "bt_agree_terms");
        assertEquals(string(terms, "syhw_please_agree_protocol"), toast());
        assertFalse(terms.isFinishing());
        // Nothing is stored for the refused agreement, so the next login shows the terms again.
        assertEquals("", SharedPreferencesUtils.getParam(terms, "agree_terms", ""));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        SignInSupport sdk = SignInSupport.start();
        AccountLogin login = sdk.loginScreen();
        // Both fields empty: the password toast appears and the login button is still clickable
        // afterwards.
        tap(login, "promptly_login");
        assertEquals(string(login, "syhw_password_null_remind"), toast());
        assertTrue(login.loginButton.isClickable());

        tap(login, "mobile_phone_rl");
        SMSRegister sms = Await.started(login, SMSRegister.class);
        // No phone number typed: the code request is refused on the screen.
        tap(sms, "get_smscode_btn");
        assertEquals(string(sms, "syhw_phone_input_null_remind"), toast());
        type(sms, "sms_phone_ed", "13700000000");
        // A number but no code: refused with the combined phone-and-code toast.
        tap(sms, "smscode_login_btn");
        assertEquals(string(sms, "syhw_phone_and_code_input_null_remind"), toast());
        // None of the refusals above reached a login.
        assertTrue(sdk.logins.isEmpty());
    }

    @Test
    public void passwordsOutsideTheRulesAreRefused() throws Exception {
        SignInSupport sdk = SignInSupport.start();
        AccountLogin login = sdk.loginScreen();
        type(login, "login_account_ed", "someone");
        // A three-letter password breaks the password rules checked on the login screen.
        type(login, "account_login_psw", "abc");
        tap(login, "promptly_login");
        assertEquals(string(login, "password_rules"), toast());

        AccountRegister register = Robolectric.buildActivity(AccountRegister.class,
                new Intent(login, AccountRegister.class)).setup().get();
        // With only a five-character password typed, the register screen shows the length toast.
        type(register, "register_psw", "12345");
        tap(register, "promptly_registerbtn");
        assertEquals(string(register, "syhw_password_length_remind"), toast());

        String name = SignInSupport.unique("rule");
        // A real account is logged in first so the change-password screen has a current account.
        SignInSupport.account(name, "secret01");
        sdk.logIn(name, "secret01");
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent(login, ModifyPasswordActivity.class)).setup().get();
        type(modify, "old_psw_ed", "secret01");
        type(modify, "new_psw_ed", "newpass1");
        // New password and confirmation differ, so the screen refuses and stays open.
        type(modify, "newpsw_ed", "newpass2");
        tap(modify, "account_password_findbtn");
        assertEquals(string(modify, "syhw_password_input_not_fit"), toast());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedByTheServer() throws Exception {
        SignInSupport sdk = SignInSupport.start();
        String name = SignInSupport.unique("bad");
        SignInSupport.account(name, "secret01");
        AccountLogin login = sdk.loginScreen();
        type(login, "login_account_ed", name);
        type(login, "account_login_psw", "secret02");
        tap(login, "promptly_login");
        // The login button becomes clickable again once the server's reply is handled, which is
        // the point at which the toast can be read.
        Await.until(() -> login.loginButton.isClickable());
        assertEquals("wrong account or password", toast());
        assertFalse(login.isFinishing());
        assertTrue(sdk.logins.isEmpty());
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() {
        SignInSupport sdk = SignInSupport.start();
        AccountLogin login = sdk.loginScreen();
        tap(login, "mobile_phone_rl");
        SMSRegister sms = Await.started(login, SMSRegister.class);
        // A number new to the server: a nanoTime remainder of 56789012 gives 13756789012, and a
        // remainder with fewer digits gives a shorter number.
        String number = "137" + (System.nanoTime() % 100000000L);
        type(sms, "sms_phone_ed", number);
        tap(sms, "get_smscode_btn");
        // The server records each code it sends, which lets the test learn it.
        Await.until(() -> StandInServer.sentCode(number) != null);
        String code = StandInServer.sentCode(number);
        // Types whichever of 000000 and 111111 is not the sent code, so the entry is always wrong.
        type(sms, "sms_code_edittext", code.equals("000000") ? "111111" : "000000");
        tap(sms, "smscode_login_btn");
        Await.until(() -> "verification code wrong or expired".equals(toast()));
        assertTrue(sdk.logins.isEmpty());
        assertFalse(sms.isFinishing());
        sms.canRequestCode = false;   // the code button's countdown thread ends with the test
    }

    @Test
    public void expiredSavedTokenIsRefreshedAndTheAutoLoginGoesOn() throws Exception {
        SignInSupport sdk = SignInSupport.start();
        String name = SignInSupport.unique("old");
        SignInSupport.account(name, "secret01");
        String id;
        // A zero-second lifetime makes the token saved by this login already expired; the property
        // is cleared in finally so later logins get normal tokens.
        System.setProperty("standin.tokenSeconds", "0");
        try {
            id = sdk.logIn(name, "secret01").getData().getAccount_id();
        } finally {
            System.clearProperty("standin.tokenSeconds");
        }
        // Kept to show later that auto-login saved a different token.
        String expired = sdk.saved(id).getToken();
        // Cleared so the wait below only passes on the auto-login's own result.
        sdk.logins.clear();
        // Terms already agreed, so login goes straight to the auto-login screen.
        SharedPreferencesUtils.setParam(sdk.game, "agree_terms", "yes");
        LeLanSDK.getInstance().login(sdk.game);
        Await.started(sdk.game, AccountAuto.class);
        Await.until(() -> sdk.logins.contains(id));
        // A new token saved for the same account shows it was renewed rather than reused.
        assertNotEquals(expired, sdk.saved(id).getToken());
    }

    @Test
    public void savedTokenTooOldToRenewSendsThePlayerToTheLoginScreen() throws Exception {
        SignInSupport sdk = SignInSupport.start();
        String name = SignInSupport.unique("stale");
        SignInSupport.account(name, "secret01");
        System.setProperty("standin.tokenSeconds", "-2678400");   // expired 31 days ago: the server renews none
        try {
            sdk.logIn(name, "secret01");
        } finally {
            System.clearProperty("standin.tokenSeconds");
        }
        sdk.logins.clear();
        SharedPreferencesUtils.setParam(sdk.game, "agree_terms", "yes");
        LeLanSDK.getInstance().login(sdk.game);
        AccountAuto auto = Await.started(sdk.game, AccountAuto.class);
        Await.started(auto, AccountLogin.class);
        // The server's refusal is shown, and auto-login hands over to the password screen without
        // reaching the game.
        assertEquals("token invalid", toast());
        assertTrue(sdk.logins.isEmpty());
    }

    @Test
    public void unknownSavedTokenSendsThePlayerToTheLoginScreen() {
        SignInSupport sdk = SignInSupport.start();
        // A saved entry whose id and token the server never issued.
        SelectPhone lost = new SelectPhone();
        lost.setAccount_id("999999");
        lost.setName("lost");
        lost.setToken("not-a-token");
        UserUtils.getInstance().saveLoginData(sdk.game, lost);
        SharedPreferencesUtils.setParam(sdk.game, "agree_terms", "yes");
        LeLanSDK.getInstance().login(sdk.game);
        AccountAuto auto = Await.started(sdk.game, AccountAuto.class);
        Await.started(auto, AccountLogin.class);
        assertEquals("token invalid", toast());
        // The auto-login screen closes after handing over.
        assertTrue(auto.isFinishing());
        assertTrue(sdk.logins.isEmpty());
    }

    @Test
    public void savedAccountRemovedFromTheDropdownIsForgotten() throws Exception {
        SignInSupport sdk = SignInSupport.start();
        String first = SignInSupport.unique("keep");
        String second = SignInSupport.unique("gone");
        SignInSupport.account(first, "secret01");
        SignInSupport.account(second, "secret02");
        sdk.logIn(first, "secret01");
        sdk.logIn(second, "secret02");   // the latest login is listed first
        AccountLogin login = sdk.loginScreen();
        // Opens the dropdown of saved accounts.
        tap(login, "select_loginaccount_rl");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(ResourceUtil.getId(login, "listView"));
        // Builds the first row, which holds the latest login, second.
        View row = list.getAdapter().getView(0, null, list);
        // Deleting closes the popup, removes second from storage, and leaves first as the only
        // listed account, also filled into the account field.
        row.findViewById(ResourceUtil.getId(login, "delete_account_image")).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1, UserUtils.getInstance().getSelectPhoneList(login).size());
        assertEquals(first, UserUtils.getInstance().getSelectPhoneList(login).get(0).getName());
        assertEquals(first, login.accountEdit.getText().toString());
    }
}
