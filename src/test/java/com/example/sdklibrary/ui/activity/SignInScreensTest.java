/*
 * Robolectric tests that play the sign-in flows end to end as a player would: terms and their
 * links, auto-login with the welcome banner, and password, quick-start, email, phone and SMS
 * sign-in and registration. They also cover phone binding, the captcha after repeated wrong
 * passwords, password reset and change, the announcement and the maintenance notice. Views are
 * found by resource name through SignInSupport's view, type and tap helpers, and Await waits for
 * screens, toasts and server replies. Emailed or texted codes are read back from StandInServer,
 * and server modes such as bind_phone or notice are passed to SignInSupport.start.
 */
package com.example.sdklibrary.ui.activity;

import static com.example.sdklibrary.ui.activity.SignInSupport.string;
import static com.example.sdklibrary.ui.activity.SignInSupport.tap;
import static com.example.sdklibrary.ui.activity.SignInSupport.type;
import static com.example.sdklibrary.ui.activity.SignInSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.obmelor.xianxia.UnityMainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.StandInServer;
import testsupport.Await;

/**
 * The sign-in flows played as a player does: screens opened with the intents the
 * code makes, typed into and tapped, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {

    static {
        // Runs once when the class loads, before any test.
        Await.server();
    }

    @After
    public void settle() {
        // Called after every test, whatever its outcome.
        Await.settle();
    }

    @Test
    public void acceptingTheTermsOpensTheLoginScreen() {
        SignInSupport sdk = SignInSupport.start();
        LeLanSDK.getInstance().login(sdk.game);
        UserTermsActivity terms = Await.started(sdk.game, UserTermsActivity.class);
        // The privacy box starts ticked, so agreeing at once stores agree_terms as yes, closes the
        // terms and opens the login screen.
        tap(terms, "bt_agree_terms");
        assertEquals("yes", SharedPreferencesUtils.getParam(terms, "agree_terms", ""));
        assertTrue(terms.isFinishing());
        Await.started(terms, AccountLogin.class);
    }

    @Test
    public void theTermsLinksOpenTheAgreementAndThePrivacyPolicy() {
        SignInSupport sdk = SignInSupport.start();
        LeLanSDK.getInstance().login(sdk.game);
        UserTermsActivity terms = Await.started(sdk.game, UserTermsActivity.class);
        // Each link opens the agreement screen, and its web view shows which page was loaded.
        tap(terms, "user_terms_content");
        UseragreementActivity agreement = Await.started(terms, UseragreementActivity.class);
        assertTrue(shadowOf((WebView) view(agreement, "agreement_webview")).getLastLoadedUrl().endsWith("user_agreement.html"));
        // Back closes only the agreement screen, so the terms screen can open the second link.
        tap(agreement, "img_back");
        assertTrue(agreement.isFinishing());
        tap(terms, "user_privacy_content");
        UseragreementActivity privacy = Await.started(terms, UseragreementActivity.class);
        assertTrue(shadowOf((WebView) view(privacy, "agreement_webview")).getLastLoadedUrl().endsWith("privacy_policy.html"));
    }

    @Test
    public void savedAccountLogsInByItselfAndTheBannerWelcomesItBack() throws Exception {
        SignInSupport sdk = SignInSupport.start();
        String name = SignInSupport.unique("auto");
        SignInSupport.account(name, "secret01");
        // Logging in once saves the account on the device; clearing logins makes the wait below
        // depend on auto-login alone.
        String id = sdk.logIn(name, "secret01").getData().getAccount_id();
        sdk.logins.clear();

        // Terms already agreed, so login goes straight to the auto-login screen.
        SharedPreferencesUtils.setParam(sdk.game, "agree_terms", "yes");
        LeLanSDK.getInstance().login(sdk.game);
        Await.started(sdk.game, AccountAuto.class);
        Await.until(() -> sdk.logins.contains(id));
        // The welcome banner shows the saved name and the login icon, compared by the resource id
        // its drawable came from, then closes by itself.
        WelcomeActivity welcome = Await.started(sdk.game, WelcomeActivity.class);
        assertEquals(name, ((TextView) view(welcome, "login_user_name")).getText().toString());
        assertEquals(ResourceUtil.getDrawableId(welcome, "sy_login_icon"),
                shadowOf(((ImageView) view(welcome, "account_image")).getDrawable()).getCreatedFromResId());
        Await.until(welcome::isFinishing);
    }

    @Test
    public void passwordLoginWithAnAccountPickedFromTheDropdown() throws Exception {
        SignInSupport sdk = SignInSupport.start();
        String name = SignInSupport.unique("drop");
        SignInSupport.account(name, "secret01");
        String id = sdk.logIn(name, "secret01").getData().getAccount_id();
        sdk.logins.clear();

        // The dropdown lists the one saved account; clicking position 0 closes it and fills both
        // the name and the saved password.
        AccountLogin login = sdk.loginScreen();
        tap(login, "select_loginaccount_rl");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(ResourceUtil.getId(login, "listView"));
        list.performItemClick(null, 0, 0);
        assertFalse(popup.isShowing());
        assertEquals(name, login.accountEdit.getText().toString());
        assertEquals("secret01", login.passwordEdit.getText().toString());
        // Signing in with the filled fields reaches the game and closes the login screen.
        tap(login, "promptly_login");
        Await.until(() -> sdk.logins.contains(id));
        assertTrue(login.isFinishing());
    }

    @Test
    public void quickStartMakesAGuestAccountAndTheGameGetsTheLogin() {
        // A copy-on-write list lets the test read messages while the listener may still be adding
        // them.
        List<String> messages = new CopyOnWriteArrayList<>();
        // Collects every message the SDK sends to the game through UnityPlayer.
        UnityPlayer.MessageListener listener = (object, method, message) -> messages.add(message);
        UnityPlayer.addMessageListener(listener);
        try {
            UnityMainActivity game = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
            // Starts the SDK through the game's own bridge, then waits for its init result
            // message.
            game.SdkCallFunc("UnityStart", "");
            Await.until(() -> messages.contains("onInitResult#1#init success"));
            // Agreed terms make showLoginView open the login screen directly.
            SharedPreferencesUtils.setParam(game, "agree_terms", "yes");
            game.showLoginView();
            AccountLogin login = Await.started(game, AccountLogin.class);
            tap(login, "quick_start");
            // The login result message carries a JSON body, and only its start is checked.
            Await.until(() -> messages.stream().anyMatch(m -> m.startsWith("onLoginResult#4#{\"suc\":true")));
            // The guest account's name is stored under quickRegisterStatus and must match the
            // current login.
            String guest = (String) SharedPreferencesUtils.getParam(game, "quickRegisterStatus", "");
            assertEquals(guest, LeLanSDK.getInstance().getLoginData().getData().getName());
            assertTrue(login.isFinishing());
        } finally {
            // Removed in finally so the listener never outlives this test, even when an assertion
            // fails.
            UnityPlayer.removeMessageListener(listener);
        }
    }

    @Test
    public void emailRegistrationWithTheMailedCode() {
        SignInSupport sdk = SignInSupport.start();
        AccountLogin login = sdk.loginScreen();
        tap(login, "email_register");
        EmailRegisterActivity email = Await.started(login, EmailRegisterActivity.class);
        // A unique address, so the server has no account for it yet.
        String address = SignInSupport.unique("mail") + "@example.com";
        type(email, "ed_email", address);
        tap(email, "text_get_verify_code");
        // Waits until the server has recorded the emailed code, then types it.
        Await.until(() -> StandInServer.sentCode(address) != null);
        type(email, "ed_email_verify_code", StandInServer.sentCode(address));
        type(email, "ed_password", "secret02");
        tap(email, "btn_register");
        // Exactly one login reached the game, and its account is saved under the email address.
        Await.until(() -> sdk.logins.size() == 1);
        assertTrue(email.isFinishing());
        assertEquals(address, sdk.saved(sdk.logins.get(0)).getName());
        email.codeSendEnabled = false;   // the code button's countdown thread ends with the test
    }

    /** Registers the number on the phone register screen with the texted code. */
    private static PhoneRegister phoneRegistration(SignInSupport sdk, String number) {
        // Registration starts from the login screen's register link; number and password are typed
        // before asking for a code.
        AccountLogin login = sdk.loginScreen();
        tap(login, "register_rl");
        PhoneRegister phone = Await.started(login, PhoneRegister.class);
        type(phone, "phone_register_ed", number);
        type(phone, "phone_register_psw_ed", "secret03");
        tap(phone, "phone_register_smscode_getbtn");
        Await.until(() -> StandInServer.sentCode(number) != null);
        type(phone, "phone_register_smscode_ed", StandInServer.sentCode(number));
        tap(phone, "phone_register_btn");
        // Returns only after one login reached the game and result code 21 was reported, so the
        // helper must run before any other login in the test.
        Await.until(() -> sdk.logins.size() == 1 && sdk.results.contains(21));
        phone.smsCodeSent = false;   // the code button's countdown thread ends with the test
        return phone;
    }

    /** Signs the number in on the phone login screen with the texted code. */
    private static SMSRegister smsLogin(SignInSupport sdk, String number) {
        // Counts logins already made so the helper also works after an earlier login, as after the
        // phone registration below.
        int before = sdk.logins.size();
        AccountLogin login = sdk.loginScreen();
        tap(login, "mobile_phone_rl");
        SMSRegister sms = Await.started(login, SMSRegister.class);
        type(sms, "sms_phone_ed", number);
        tap(sms, "get_smscode_btn");
        Await.until(() -> StandInServer.sentCode(number) != null);
        type(sms, "sms_code_edittext", StandInServer.sentCode(number));
        tap(sms, "smscode_login_btn");
        // Waits for one more login than before rather than for an exact count.
        Await.until(() -> sdk.logins.size() > before);
        sms.canRequestCode = false;   // the code button's countdown thread ends with the test
        return sms;
    }

    @Test
    public void phoneRegistrationWithTheTextedCode() {
        SignInSupport sdk = SignInSupport.start();
        // A unique mobile number built from the clock, as in the other phone tests.
        PhoneRegister phone = phoneRegistration(sdk, "138" + (System.nanoTime() % 100000000L));
        assertTrue(phone.isFinishing());
    }

    @Test
    public void smsCodeLogin() {
        SignInSupport sdk = SignInSupport.start();
        assertTrue(smsLogin(sdk, "139" + (System.nanoTime() % 100000000L)).isFinishing());
    }

    @Test
    public void phoneRegistrationAsksToBindAPhoneAndTheBoundPhoneSignsInAsBound() {
        // bind_phone set to hard makes phone registration open the binding screen.
        SignInSupport sdk = SignInSupport.start("bind_phone", "hard");
        String number = "136" + (System.nanoTime() % 100000000L);
        // Waits for the binding screen started from the registration screen.
        PhoneBinding binding = Await.started(phoneRegistration(sdk, number), PhoneBinding.class);
        type(binding, "phonebinding_phone_ed", number);
        tap(binding, "phonebinding_getsmscode_btn");
        Await.until(() -> StandInServer.sentCode(number) != null);
        // A wrong code is refused by the server and the binding screen stays; the retry with the
        // sent code then succeeds.
        type(binding, "phonebinding_smscode_ed", "wrong");
        tap(binding, "immediately_binding_btn");
        Await.until(() -> "verification code wrong or expired".equals(SignInSupport.toast()));
        assertFalse(binding.isFinishing());
        type(binding, "phonebinding_smscode_ed", StandInServer.sentCode(number));
        tap(binding, "immediately_binding_btn");
        Await.until(binding::isFinishing);
        binding.countingDown = false;   // the code button's countdown thread ends with the test

        // Signing in by SMS with the now-bound number puts it into the current login data.
        SMSRegister sms = smsLogin(sdk, number);
        assertEquals(number, LeLanSDK.getInstance().getLoginData().getData().getPhone_number());
        assertTrue(sms.isFinishing());
    }

    @Test
    public void captchaAfterRepeatedWrongPasswordsShowsAnImageWhoseCodeAloneLetsTheLoginThrough() throws Exception {
        SignInSupport sdk = SignInSupport.start();
        String name = SignInSupport.unique("capt");
        SignInSupport.account(name, "secret01");
        AccountLogin login = sdk.loginScreen();
        type(login, "login_account_ed", name);
        type(login, "account_login_psw", "wrong01");
        // Three wrong passwords, each reply handled before the next tap.
        for (int i = 0; i < 3; i++) {
            tap(login, "promptly_login");
            Await.until(() -> login.loginButton.isClickable());
        }
        // The correct password alone is not enough once the captcha is required.
        type(login, "account_login_psw", "secret01");
        tap(login, "promptly_login");   // refused with 2605: the captcha screen opens
        for (String code : new String[]{"abcd", null}) {   // a wrong entry is refused with 2605 again
            VerifyCodeActivity captcha = Await.started(login, VerifyCodeActivity.class);
            // The image loads asynchronously, and until it shows no login has gone through.
            Await.until(() -> captcha.verifyCodeImage.getDrawable() != null);
            assertTrue(sdk.logins.isEmpty());
            // The first pass types a wrong code, the second the one the server drew.
            type(captcha, "verify_code_input", code != null ? code : StandInServer.captcha());
            tap(captcha, "confirm");
            // Robolectric does not pass the captcha's result back on its own, so it is handed to
            // the login screen, which then carries on with the login.
            shadowOf(login).receiveResult(captcha.getIntent(), shadowOf(captcha).getResultCode(), shadowOf(captcha).getResultIntent());
        }
        // Only the correct captcha code, with the right password still typed, lets exactly one
        // login through.
        Await.until(() -> sdk.logins.size() == 1);
        assertEquals(name, LeLanSDK.getInstance().getLoginData().getData().getName());
    }

    @Test
    public void registeringANamedAccountShowsItsCredentials() {
        SignInSupport sdk = SignInSupport.start();
        AccountLogin login = sdk.loginScreen();
        // The named-account form is reached through the phone register screen's link.
        tap(login, "register_rl");
        PhoneRegister phone = Await.started(login, PhoneRegister.class);
        tap(phone, "phone_register_tosmsloginrl");
        AccountRegister register = Await.started(phone, AccountRegister.class);
        String name = SignInSupport.unique("reg");
        type(register, "register_account", name);
        type(register, "register_psw", "secret04");
        tap(register, "promptly_registerbtn");
        // After registering, the success screen shows the new name and password, and the
        // registration counts as a login with result code 21.
        AccountRegesterSuccess success = Await.started(register, AccountRegesterSuccess.class);
        assertEquals(name, ((TextView) view(success, "account_regester_name_text")).getText().toString());
        assertEquals("secret04", ((TextView) view(success, "account_regester_psw_text")).getText().toString());
        assertEquals(1, sdk.logins.size());
        assertTrue(sdk.results.contains(21));
    }

    @Test
    public void forgottenPasswordIsResetByEmailAndSaved() throws Exception {
        SignInSupport sdk = SignInSupport.start();
        String address = SignInSupport.unique("lost") + "@example.com";
        // Creates the email account on the server and logs it in once, outside the screens.
        emailAccount(sdk, address, "secret05");
        AccountLogin login = sdk.loginScreen();
        tap(login, "forget_password_rl");
        ForgetActivity forget = Await.started(login, ForgetActivity.class);
        type(forget, "et_email_address", address);
        // The reset screen emails a code to the address typed in.
        tap(forget, "view_get_email_verify_code");
        Await.until(() -> StandInServer.sentCode(address) != null);
        type(forget, "et_email_verify_code", StandInServer.sentCode(address));
        type(forget, "ed_new_password", "newpass5");
        tap(forget, "btn_submit");
        // After a reset the flow returns to the login screen.
        Await.started(forget, AccountLogin.class);
        // The current account's saved password must now be the new one.
        String id = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
        assertEquals("newpass5", sdk.saved(id).getPassword());
        forget.codeSendEnabled = false;   // the code button's countdown thread ends with the test
    }

    @Test
    public void accountLookupLeadsToTheResetAndShowsTheServiceContact() throws Exception {
        SignInSupport sdk = SignInSupport.start();
        String address = SignInSupport.unique("look") + "@example.com";
        emailAccount(sdk, address, "secret06");
        InputAccountActivity input = Robolectric.buildActivity(InputAccountActivity.class,
                new Intent(sdk.game, InputAccountActivity.class)).setup().get();
        // The service contact dialog shows the contact 100000 and closes on its confirm button.
        tap(input, "call_service");
        Dialog contact = ShadowDialog.getLatestDialog();
        assertEquals("100000", ((TextView) contact.findViewById(ResourceUtil.getId(input, "confirm_content_text"))).getText().toString());
        contact.findViewById(ResourceUtil.getId(input, "confirmrl")).performClick();
        assertFalse(contact.isShowing());
        // An email address typed as the account leads to the reset screen with that address in its
        // modify_email extra.
        type(input, "phone_ed", address);
        tap(input, "account_next_step");
        ForgetActivity forget = Await.started(input, ForgetActivity.class);
        assertEquals(address, forget.getIntent().getStringExtra("modify_email"));
    }

    @Test
    public void changedPasswordIsSavedAndTheAccountSwitches() throws Exception {
        SignInSupport sdk = SignInSupport.start();
        String name = SignInSupport.unique("chg");
        SignInSupport.account(name, "secret07");
        String id = sdk.logIn(name, "secret07").getData().getAccount_id();
        // The user center needs a logged-in account, made just above.
        UserCenter center = Robolectric.buildActivity(UserCenter.class, new Intent(sdk.game, UserCenter.class)).setup().get();
        tap(center, "modify_pwd");
        ModifyPasswordActivity modify = Await.started(center, ModifyPasswordActivity.class);
        // A wrong old password is refused by the server and the screen stays.
        type(modify, "old_psw_ed", "secret70");
        type(modify, "new_psw_ed", "newpass7");
        type(modify, "newpsw_ed", "newpass7");
        tap(modify, "account_password_findbtn");
        Await.until(() -> "old password wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        type(modify, "old_psw_ed", "secret07");
        tap(modify, "account_password_findbtn");
        Await.until(modify::isFinishing);
        // A successful change sets sdk.switched, saves the new password and opens the
        // switch-account screen.
        assertTrue(sdk.switched);
        assertEquals("newpass7", sdk.saved(id).getPassword());
        Await.started(modify, SwitchAccountActivity.class);
    }

    @Test
    public void announcementAfterLoginCanBeMutedForToday() throws Exception {
        // notice set to display makes a login open the announcement.
        SignInSupport sdk = SignInSupport.start("notice", "display");
        String name = SignInSupport.unique("news");
        SignInSupport.account(name, "secret08");
        AccountLogin login = sdk.loginScreen();
        type(login, "login_account_ed", name);
        type(login, "account_login_psw", "secret08");
        tap(login, "promptly_login");
        AnnouncementActivity news = Await.started(login, AnnouncementActivity.class);
        assertFalse(news.isFinishing());
        assertEquals(string(news, "syhw_announcement_title"), ((TextView) view(news, "ann_title")).getText().toString());
        // The announcement body is loaded as HTML data rather than from a URL.
        assertTrue(shadowOf((WebView) view(news, "announcement_content")).getLastLoadDataWithBaseURL().data.contains("Double rewards"));
        // Before muting, today still counts as a notice day.
        assertTrue(SharedPreferencesUtils.isNoticeDay(news));
        // Ticking the box and closing mutes the announcement for the rest of the day.
        tap(news, "announcement_notice");
        tap(news, "ann_close");
        assertTrue(news.isFinishing());
        assertFalse(SharedPreferencesUtils.isNoticeDay(news));
    }

    @Test
    public void maintenanceNoticeKeepsThePlayerOut() {
        // maintain set to display shows a maintenance dialog during init, and init is not
        // completed.
        SignInSupport sdk = SignInSupport.start("maintain", "display");
        Dialog dialog = Await.newDialog(null);
        assertEquals("The server is under maintenance.",
                ((TextView) dialog.findViewById(ResourceUtil.getId(sdk.game, "vindicate_time"))).getText().toString());
        assertFalse(sdk.initialised);
        // A login attempt during maintenance opens the notice screen, which back does not close.
        LeLanSDK.getInstance().login(sdk.game);
        SystemmaintenanceActivity notice = Await.started(sdk.game, SystemmaintenanceActivity.class);
        assertEquals("The server is under maintenance.", ((TextView) view(notice, "vindicate_time")).getText().toString());
        notice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(notice.isFinishing());
    }

    /** An email account (the email registration's request), made on the server and logged in once. */
    private static void emailAccount(SignInSupport sdk, String address, String password) throws Exception {
        // Builds the two requests email registration sends, calling the API and the register task
        // directly.
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("sms_type", LeLanConfig.getsms_type(5));
        params.put("email", address);
        // The code is read straight after this call returns, with no wait.
        api.WebServerApi2.getVerifyCodeWithEmail(params);
        params.clear();
        params.put("oauth_id", address);
        params.put("user_type", "10");
        params.put("code", StandInServer.sentCode(address));
        params.put("password", password);
        // doInBackground runs on the test thread, so registration is finished before the next
        // line, and its data must not be null.
        LoginData login = (LoginData) new app.sdk.async.OtherAccountRegisterTask2(params).doInBackground(null, null);
        assertNotNull(login.getData());
    }
}
