/*
 * Drives the user-center screens under Robolectric and judges each tap by the intent it starts, by
 * what it puts on the clipboard, or by the state it leaves in the SDK and in preferences. Most
 * tests first run SwitchBindFixture.init and a guest or named sign-in, because the screens read
 * the signed-in account. One test instead goes through the Unity game activity and collects its
 * messages. started() takes Robolectric's oldest unread started intent, so the checks have to
 * follow the same order as the taps.
 */
package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.UserUtils;
import com.obmelor.xianxia.UnityMainActivity;
import com.taldalia.sdk.platform.TaldaLiaPlatform;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dialog.AccountDeletionDialog;
import testsupport.Await;

/**
 * The user center's rows, personal info and device code with their copies, the
 * user center TaldaLiaPlatform opens with its help page and that page's JavaScript bridge, and the
 * account-deletion notice.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterScreensTest {

    static {
        Await.server();
    }

    @After
    public void settle() {
        Await.settle();
    }

    /**
     * Unlike view(), tap() has no null check, so an unknown id fails with a NullPointerException
     * on performClick.
     */
    private static void tap(Activity screen, String id) {
        screen.findViewById(ResourceUtil.getId(screen, id)).performClick();
    }

    private static View view(Activity screen, String id) {
        return screen.findViewById(ResourceUtil.getId(screen, id));
    }

    /**
     * The result is the class name, plus "#" and the "type" extra when one is present, which gives
     * the "#secretAgreement" form checked below.
     */
    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next.getComponent().getClassName() + (next.hasExtra("type") ? "#" + next.getStringExtra("type") : "");
    }

    /**
     * Only the first item of the primary clip is read; if nothing was copied, the call throws.
     */
    private static String clipboard(Activity screen) {
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void userCenterOffersAGuestItsRows() {
        SwitchBindFixture.guest(SwitchBindFixture.init());
        UserCenter center = Robolectric.buildActivity(UserCenter.class).setup().get();
        assertEquals(View.GONE, view(center, "modify_pwd").getVisibility());
        assertEquals(View.VISIBLE, view(center, "binding_sy_account").getVisibility());
        tap(center, "user_agreement");
        assertEquals(UseragreementActivity.class.getName(), started(center));
        tap(center, "secret_agreement");
        assertEquals(UseragreementActivity.class.getName() + "#secretAgreement", started(center));
        tap(center, "service_center");
        assertEquals(HelpActivity.class.getName(), started(center));
        tap(center, "binding_sy_account");
        assertEquals(BindingSyAccountActivity.class.getName(), started(center));
        assertTrue(center.isFinishing());

        // The binding tap finished the first center, so a fresh one is built for each row that
        // follows; change_account finishes its center too.
        center = Robolectric.buildActivity(UserCenter.class).setup().get();
        tap(center, "binding_account");
        assertEquals(EmailBindingActivity.class.getName(), started(center));
        center = Robolectric.buildActivity(UserCenter.class).setup().get();
        tap(center, "change_account");
        // The switch result is recorded as soon as the row is tapped, before its intent is
        // checked.
        assertTrue(SwitchBindFixture.results.contains("switch"));
        assertEquals(SwitchAccountActivity.class.getName(), started(center));
        assertTrue(center.isFinishing());
    }

    @Test
    public void personalInfoCopiesIdAndName() throws Exception {
        LoginData.DataBean account = SwitchBindFixture.named(SwitchBindFixture.init());
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals(account.getAccount_id(), ((TextView) view(personal, "account_id_tv")).getText().toString());
        tap(personal, "account_id_copy");
        assertEquals(account.getAccount_id(), clipboard(personal));
        tap(personal, "account_name_copy");
        assertEquals(account.getName(), clipboard(personal));
        tap(personal, "bind_btn");
        assertEquals(BindingAccountListNewActivity.class.getName(), started(personal));
    }

    @Test
    public void deviceCodeIsShownAndCopied() {
        Activity host = SwitchBindFixture.init();
        SwitchBindFixture.guest(host);
        UserCenter center = Robolectric.buildActivity(UserCenter.class).setup().get();
        tap(center, "imel1");
        ActivityShowDeviceCode code = Await.started(center, ActivityShowDeviceCode.class);
        // The shown code is compared with the value stored under "phoneimei", which must not be
        // empty so that two blanks cannot pass as equal.
        String deviceCode = (String) SharedPreferencesUtils.getParam(host, "phoneimei", "");
        assertFalse(deviceCode.isEmpty());
        assertEquals(deviceCode, code.deviceCodeText.getText().toString());
        tap(code, "copy");
        assertEquals(deviceCode, clipboard(code));
        tap(code, "smsphone_goback");
        // Going back starts a new UserCenter rather than only closing this screen.
        assertEquals(UserCenter.class.getName(), started(code));
    }

    private static void page(HelpActivity help, String action, String message) {
        // The JSON is handed straight to the bridge handler in the form the page script would send
        // it, with action and message as its two fields.
        help.helpWebHandler.getParamsFromInterface("{\"action\":\"" + action + "\",\"message\":\"" + message + "\"}");
        // A wait whose condition is already true follows each message, before the asserts read its
        // effects.
        Await.until(() -> true);
    }

    @Test
    public void accountCenterOpensTheUserCenterWhoseHelpPageTellsTheSdkWhatItDid() throws Exception {
        List<String> messages = new CopyOnWriteArrayList<>();
        UnityPlayer.MessageListener listener = (object, method, message) -> messages.add(message);
        UnityPlayer.addMessageListener(listener);
        try {
            UnityMainActivity game = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
            game.SdkCallFunc("UnityStart", "");
            // named needs an SDK that has finished init, so the sign-in waits for the init
            // message.
            Await.until(() -> messages.stream().anyMatch(m -> m.startsWith("onInitResult#1")));
            LoginData.DataBean account = SwitchBindFixture.named(game);
            // showAccountCenter takes no activity; the user center is expected to start from game.
            TaldaLiaPlatform.getInstance().showAccountCenter();
            UserCenter center = Await.started(game, UserCenter.class);
            tap(center, "service_center");
            HelpActivity help = Await.started(center, HelpActivity.class);
            assertEquals("https://help.portal.example/sdk/en/service.html", shadowOf(help.webView).getLastLoadedUrl());
            page(help, "BindPhoneBack", "13800000000");
            // The phone number sent with BindPhoneBack ends up on the SDK's current login data.
            assertEquals("13800000000", LeLanSDK.getInstance().getLoginData().getData().getPhone_number());
            page(help, "RealNameBack", "");
            assertTrue(LeLanSDK.getInstance().getLoginData().getData().isIs_real());
            // RealNameBack and BindPhoneBack leave the page open; only GoBack closes it.
            assertFalse(help.isFinishing());
            page(help, "GoBack", "");
            assertTrue(help.isFinishing());

            // ChangePasswordBack and SwitchAccount each finish the page, so each one is sent to a
            // newly built HelpActivity.
            help = Robolectric.buildActivity(HelpActivity.class).setup().get();
            page(help, "ChangePasswordBack", "newpass_1");
            // The new password is saved on the device under the signed-in account's id.
            assertEquals("newpass_1", UserUtils.getInstance().getUserPassword(help, account.getAccount_id()));
            assertTrue(help.isFinishing());
            assertEquals(SwitchAccountActivity.class.getName(), started(help));
            help = Robolectric.buildActivity(HelpActivity.class).setup().get();
            page(help, "SwitchAccount", "");
            assertTrue(help.isFinishing());
            assertEquals(SwitchAccountActivity.class.getName(), started(help));
            // equals counts only the bare notice, leaving out results such as
            // "onSwitchAccount#4#..."; the two expected match the two pages that started
            // SwitchAccountActivity.
            assertEquals(2, messages.stream().filter("onSwitchAccount#"::equals).count());
        } finally {
            // The listener is removed even when an assertion fails, so later tests do not feed
            // this list.
            UnityPlayer.removeMessageListener(listener);
        }
    }

    @Test
    public void accountDeletedNoticeTellsItsListenerOnlyOnConfirm() {
        Activity host = SwitchBindFixture.init();
        // A one-element array lets the lambda raise the count that the asserts read.
        int[] told = {0};
        AccountDeletionDialog notice = new AccountDeletionDialog(host, () -> told[0]++);
        notice.show();
        // The negative button closes the dialog without calling the listener, and the same dialog
        // is then shown again for the positive case.
        notice.findViewById(ResourceUtil.getId(host, "dialog_button_negative")).performClick();
        assertFalse(notice.isShowing());
        assertEquals(0, told[0]);
        notice.show();
        notice.findViewById(ResourceUtil.getId(host, "dialog_button_positive")).performClick();
        assertFalse(notice.isShowing());
        assertEquals(1, told[0]);
    }
}
