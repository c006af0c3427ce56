/*
 * Drives the account-binding flows on a signed-in guest. It covers the game's extended function
 * 1004 answered by a Facebook result, email and phone binding with server-sent codes, the upgrade
 * to a named account, the agreement tick, form validation, a Facebook identity already held by
 * another player, and token renewal. Most tests sign a guest in through SwitchBindFixture.init and
 * guest, build a binding screen, type into and tap views by resource name, then wait on toasts,
 * the fixture's results list or StandInServer.sentCode. Emails, phones, names and Facebook ids are
 * built from nanoTime or a random UUID, so each run asks for a fresh account.
 */
package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.UserUtils;
import com.facebook.FacebookActivity;
import com.obmelor.xianxia.UnityMainActivity;
import com.taldalia.sdk.LeLanSDKTransfer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.StandInServer;
import testsupport.Await;

/**
 * A guest account bound to Facebook from the game's extended function 1004, to an email,
 * upgraded to a named account, and bound to a phone; what the binding screens turn back, and an
 * expired token renewed.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingTest {

    static {
        // Runs once, when the class loads, before any test method.
        Await.server();
    }
    /**
     * A copy-on-write list can be streamed by the waits while the listener adds to it, without a
     * ConcurrentModificationException.
     */
    private final List<String> messages = new CopyOnWriteArrayList<>();
    /**
     * Only the message text is kept; the object and method arguments are dropped.
     */
    private final UnityPlayer.MessageListener listener = (object, method, message) -> messages.add(message);

    @After
    public void tearDown() {
        Await.settle();
        // Unregisters the listener so UnityPlayer does not keep it past this test.
        UnityPlayer.removeMessageListener(listener);
    }

    /**
     * The view found by resource name is cast to TextView, so the id must name a TextView or a
     * subclass such as EditText, or the cast throws.
     */
    private static void type(Activity screen, String id, String text) {
        ((TextView) screen.findViewById(ResourceUtil.getId(screen, id))).setText(text);
    }

    private static void tap(Activity screen, String id) {
        screen.findViewById(ResourceUtil.getId(screen, id)).performClick();
    }

    /** The Facebook sign-in the screen started answers with the given identity. */
    private static void facebook(Activity from, String userId) {
        // Takes the next activity started for a result and asserts that it is Facebook's. It then
        // returns RESULT_OK with the user id and a token to the screen that started it.
        ShadowActivity.IntentForResult signIn = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), signIn.intent.getComponent().getClassName());
        shadowOf(from).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra(FacebookActivity.EXTRA_USER_ID, userId).putExtra(FacebookActivity.EXTRA_TOKEN, "token"));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void gameBindsItsGuestToFacebookAndAsksWhetherItIsBound() {
        // Registered before the game starts so that the init message cannot be missed.
        UnityPlayer.addMessageListener(listener);
        UnityMainActivity game = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
        // UnityStart starts the SDK init, and the wait below accepts only an init result of 1.
        game.SdkCallFunc("UnityStart", "");
        Await.until(() -> messages.stream().anyMatch(m -> m.startsWith("onInitResult#1")));
        // Clears the bound flag so the first 1025 query reports unbound, whatever earlier tests
        // left behind.
        LeLanSDKTransfer.getInstance().binded = false;
        LoginData.DataBean guest = SwitchBindFixture.guest(game);
        // The login message carries the guest's account id as a JSON uid. Waiting for it means the
        // game side has seen the login.
        Await.until(() -> messages.stream().anyMatch(m -> m.contains("\"uid\":\"" + guest.getAccount_id() + "\"")));
        game.ExtendedFunctionInterface("1025#");
        Await.until(() -> messages.contains("onExtendedFunctionInterface#1025#false#账号未绑定"));

        // 1004 opens the binding list, which is then waited for as a started activity.
        game.ExtendedFunctionInterface("1004#");
        BindingAccountListNewActivity list = Await.started(game, BindingAccountListNewActivity.class);
        // Waits for the account list to arrive before touching the Facebook row.
        Await.until(() -> list.accountListBean != null);
        tap(list, "rl_facebook_binding");
        // this test's own Facebook identity, so no other test's account holds it
        facebook(list, "fb-" + UUID.randomUUID());
        Await.until(() -> messages.contains("onExtendedFunctionInterface#1004#true#绑定成功"));
        // After a successful bind the Facebook row no longer accepts taps.
        assertFalse(list.facebookBindingLayout.isClickable());
        // Advancing the main looper 200 ms lets the list's delayed finish run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(list.isFinishing());

        // The same 1025 query must now report the account as bound.
        game.ExtendedFunctionInterface("1025#");
        Await.until(() -> messages.contains("onExtendedFunctionInterface#1025#true#账号已绑定"));
    }

    @Test
    public void guestBindsAnEmailWithTheCodeSentToIt() {
        Activity host = SwitchBindFixture.init();
        SwitchBindFixture.guest(host);
        // nanoTime makes the address new on each run.
        String email = "p" + System.nanoTime() + "@example.com";
        EmailBindingActivity screen = Robolectric.buildActivity(EmailBindingActivity.class).setup().get();
        type(screen, "ed_email", email);
        tap(screen, "text_get_verify_code");
        // Waits until the server has recorded a code sent to this address.
        Await.until(() -> StandInServer.sentCode(email) != null);
        // The leading x makes the code wrong. The first attempt must be turned back with the toast
        // and leave the login data's email unchanged.
        type(screen, "ed_email_verify_code", "x" + StandInServer.sentCode(email));
        type(screen, "ed_password", "secret_12");
        tap(screen, "binding");
        Await.until(() -> "verification code wrong or expired".equals(toast()));
        assertNotEquals(email, LeLanSDK.getInstance().getLoginData().getData().getEmail());
        type(screen, "ed_email_verify_code", StandInServer.sentCode(email));
        tap(screen, "binding");
        // The fixture records bind:email only when the binding succeeds.
        Await.until(() -> SwitchBindFixture.results.contains("bind:email"));
        assertEquals(email, LeLanSDK.getInstance().getLoginData().getData().getEmail());
        assertTrue(screen.isFinishing());
        screen.codeSendEnabled = false;   // the code button's countdown thread ends with the test
    }

    @Test
    public void guestUpgradesToANamedAccount() {
        Activity host = SwitchBindFixture.init();
        SwitchBindFixture.guest(host);
        // Taking nanoTime modulo 100000000 keeps the name to at most nine characters. For example,
        // 123456789012 becomes 56789012, giving n56789012.
        String name = "n" + (System.nanoTime() % 100000000);
        BindingSyAccountActivity screen = Robolectric.buildActivity(BindingSyAccountActivity.class).setup().get();
        type(screen, "register_account", name);
        type(screen, "register_psw", "secret_12");
        tap(screen, "promptly_registerbtn");
        // Registration opens the success screen, which shows the chosen name.
        BindingSyAccountSuccess success = Await.started(screen, BindingSyAccountSuccess.class);
        assertEquals(name, success.mTvName.getText().toString());
        assertEquals("1", LeLanSDK.getInstance().getLoginData().getData().getHas_chacc());
        assertTrue(LeLanSDK.getInstance().isBinding());
        // The new name must also be stored as the first saved user.
        assertEquals(name, UserUtils.getInstance().getFirstUser(screen).getName());
    }

    @Test
    public void guestBindsAPhoneAndCanReadWhatToDoWithoutACode() {
        Activity host = SwitchBindFixture.init();
        SwitchBindFixture.guest(host);
        // Appends nine zero-padded digits to 13 for an 11-digit number. For example, a remainder
        // of 123456 gives 13000123456.
        String phone = "13" + String.format("%09d", System.nanoTime() % 1000000000L);
        PhoneBinding screen = Robolectric.buildActivity(PhoneBinding.class).setup().get();
        // The no-code link opens a help dialog whose text must equal the init info's no-code
        // brief.
        tap(screen, "noreceive_getsmscode_text");
        Dialog help = Await.newDialog(null);
        assertEquals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNoCodeBrief(),
                ((TextView) help.findViewById(ResourceUtil.getId(screen, "codenotreceived_text"))).getText().toString());
        // The confirm button must close the help dialog.
        help.findViewById(ResourceUtil.getId(screen, "codenotreceived_confirm_rl")).performClick();
        assertFalse(help.isShowing());

        type(screen, "phonebinding_phone_ed", phone);
        tap(screen, "phonebinding_getsmscode_btn");
        // Waits for the server to record the code sent to this phone, then types exactly that
        // code.
        Await.until(() -> StandInServer.sentCode(phone) != null);
        type(screen, "phonebinding_smscode_ed", StandInServer.sentCode(phone));
        tap(screen, "immediately_binding_btn");
        // Binding succeeded once the screen finishes.
        Await.until(screen::isFinishing);
        screen.countingDown = false;   // the code button's countdown thread ends with the test
    }

    @Test
    public void bindingAsksForTheAgreementFirst() {
        SwitchBindFixture.guest(SwitchBindFixture.init());
        BindingAccountNewActivity offer = Robolectric.buildActivity(BindingAccountNewActivity.class).setup().get();
        // Each call pops one started intent, so the loop empties the queue. Otherwise the
        // assertNull and class-name checks below would see older intents.
        while (shadowOf(offer).getNextStartedActivity() != null) {
            // the login's welcome banner and earlier screens
        }
        // Without the tick, binding shows the agreement toast and starts no screen.
        tap(offer, "rl_binding");
        assertEquals(LanguageUtils.lanuage(offer, "syhw_please_agree_protocol"), toast());
        assertNull(shadowOf(offer).getNextStartedActivity());
        tap(offer, "agreement_image");
        tap(offer, "rl_binding");
        assertEquals(BindingAccountListNewActivity.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
        // the agreement is remembered: switching needs no second tick
        offer = Robolectric.buildActivity(BindingAccountNewActivity.class).setup().get();
        // With the agreement already ticked, the switch button starts a screen whose isBack extra
        // is true.
        tap(offer, "rl_switch");
        assertTrue(shadowOf(offer).getNextStartedActivity().getBooleanExtra("isBack", false));

        BindingTipsActivity tips = Robolectric.buildActivity(BindingTipsActivity.class).setup().get();
        // The tips screen's bind-now button leads to the same binding list.
        tap(tips, "btn_binding_now");
        assertEquals(BindingAccountListNewActivity.class.getName(), shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookAccountHeldByAnotherPlayerIsNotBound() {
        Activity host = SwitchBindFixture.init();
        // One Facebook id is shared by both players, so the second bind meets an id that is
        // already taken.
        String facebookId = "fb-" + UUID.randomUUID();
        // On the first pass a new guest binds the id. On the second pass another guest tries the
        // same id.
        for (int player = 0; player < 2; player++) {
            SwitchBindFixture.guest(host);
            BindingAccountListNewActivity list = Robolectric.buildActivity(BindingAccountListNewActivity.class).setup().get();
            Await.until(() -> list.accountListBean != null);
            tap(list, "rl_facebook_binding");
            facebook(list, facebookId);
            // Each attempt ends with exactly one toast. The reset lets the next pass wait for its
            // own toast.
            Await.until(() -> ShadowToast.shownToastCount() == 1);
            ShadowToast.reset();
            // Only the first player's row turns unclickable; the refused second player's row stays
            // clickable.
            assertEquals(player == 0, !list.facebookBindingLayout.isClickable());
        }
        // Across both players the fixture must hold exactly one bind:facebook result.
        assertEquals(1, SwitchBindFixture.results.stream().filter("bind:facebook"::equals).count());
    }

    @Test
    public void bindingFormsTurnBackEmptyAndMalformedFields() throws Exception {
        SwitchBindFixture.guest(SwitchBindFixture.init());
        EmailBindingActivity email = Robolectric.buildActivity(EmailBindingActivity.class).setup().get();
        // With an empty email, asking for a code shows the empty-email toast.
        tap(email, "text_get_verify_code");
        assertEquals(LanguageUtils.lanuage(email, "syhw_email_input_null_remind"), toast());
        type(email, "ed_email", "not-an-email");
        tap(email, "text_get_verify_code");
        assertEquals(LanguageUtils.lanuage(email, "syhw_email_format_abnormal_remind"), toast());
        type(email, "ed_email", "p@example.com");
        // An email with no code typed is turned back with the empty-code toast.
        tap(email, "binding");
        assertEquals(LanguageUtils.lanuage(email, "syhw_message_input_null_remind"), toast());
        type(email, "ed_email_verify_code", "123456");
        // This password gets the password_rules toast, so the form is refused before any request.
        type(email, "ed_password", "abc-12");
        tap(email, "binding");
        assertEquals(LanguageUtils.lanuage(email, "password_rules"), toast());

        BindingSyAccountActivity upgrade = Robolectric.buildActivity(BindingSyAccountActivity.class).setup().get();
        Thread.sleep(300);
        tap(upgrade, "promptly_registerbtn");
        // With both fields empty, the upgrade form answers with the empty-password toast.
        assertEquals(LanguageUtils.lanuage(upgrade, "syhw_password_null_remind"), toast());
        type(upgrade, "register_account", "someone");
        // A three-character password is turned back with the length toast.
        type(upgrade, "register_psw", "abc");
        Thread.sleep(300);
        tap(upgrade, "promptly_registerbtn");
        assertEquals(LanguageUtils.lanuage(upgrade, "syhw_password_length_remind"), toast());

        PhoneBinding phone = Robolectric.buildActivity(PhoneBinding.class).setup().get();
        tap(phone, "phonebinding_getsmscode_btn");
        assertEquals(LanguageUtils.lanuage(phone, "syhw_phone_input_null_remind"), toast());
        type(phone, "phonebinding_phone_ed", "13800000000");
        // A phone with no code is turned back with the phone-and-code toast.
        tap(phone, "immediately_binding_btn");
        assertEquals(LanguageUtils.lanuage(phone, "syhw_phone_and_code_input_null_remind"), toast());
        // Every input here was turned back, so none of the three screens may have finished.
        assertFalse(email.isFinishing() || upgrade.isFinishing() || phone.isFinishing());
    }

    @Test
    public void bindingListRenewsAnExpiredTokenAndAsksAgain() throws Exception {
        Activity host = SwitchBindFixture.init();
        // With the token lifetime property at 0, the guest's token is issued already expiring. The
        // finally block clears the property so that only this sign-in uses it.
        System.setProperty("standin.tokenSeconds", "0");
        try {
            SwitchBindFixture.guest(host);
        } finally {
            System.clearProperty("standin.tokenSeconds");
        }
        // The short sleep puts the clock past the token's expiry before the list asks.
        Thread.sleep(5);
        BindingAccountListNewActivity list = Robolectric.buildActivity(BindingAccountListNewActivity.class).setup().get();
        // Waits past the 1003 answer that the expired token draws, then expects 0 from the request
        // made with the renewed token.
        Await.until(() -> list.accountListBean != null && list.accountListBean.getCode() != 1003);
        assertEquals(0, list.accountListBean.getCode());
    }
}
