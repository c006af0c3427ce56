package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.utils.ResourceUtil;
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

import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.StandInServer;
import testsupport.Await;

/**
 * A22-A25: a guest account bound to Facebook from the game's extended function 1004, to an email,
 * upgraded to a named account, and bound to a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingTest {
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final UnityPlayer.MessageListener listener = (object, method, message) -> messages.add(message);

    @After
    public void tearDown() {
        UnityPlayer.removeMessageListener(listener);
    }

    private static void type(Activity screen, String id, String text) {
        ((TextView) screen.findViewById(ResourceUtil.getId(screen, id))).setText(text);
    }

    private static void tap(Activity screen, String id) {
        screen.findViewById(ResourceUtil.getId(screen, id)).performClick();
    }

    @Test
    public void gameBindsItsGuestToFacebookAndAsksWhetherItIsBound() {
        Await.server();
        UnityPlayer.addMessageListener(listener);
        UnityMainActivity game = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
        game.SdkCallFunc("UnityStart", "");
        Await.until(() -> messages.stream().anyMatch(m -> m.startsWith("onInitResult#1")));
        LeLanSDKTransfer.getInstance().binded = false;
        LoginData.DataBean guest = SwitchBindFixture.guest(game);
        Await.until(() -> messages.stream().anyMatch(m -> m.contains("\"uid\":\"" + guest.getAccount_id() + "\"")));
        game.ExtendedFunctionInterface("1025#");
        Await.until(() -> messages.contains("onExtendedFunctionInterface#1025#false#账号未绑定"));

        game.ExtendedFunctionInterface("1004#");
        BindingAccountListNewActivity list = Await.started(game, BindingAccountListNewActivity.class);
        Await.until(() -> list.accountListBean != null);
        tap(list, "rl_facebook_binding");
        ShadowActivity.IntentForResult signIn = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // this test's own Facebook identity, so no other test's account holds it
        shadowOf(list).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra(FacebookActivity.EXTRA_USER_ID, "fb-" + UUID.randomUUID())
                .putExtra(FacebookActivity.EXTRA_TOKEN, "token"));
        Await.until(() -> messages.contains("onExtendedFunctionInterface#1004#true#绑定成功"));
        assertFalse(list.facebookBindingLayout.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(list.isFinishing());

        game.ExtendedFunctionInterface("1025#");
        Await.until(() -> messages.contains("onExtendedFunctionInterface#1025#true#账号已绑定"));
    }

    @Test
    public void guestBindsAnEmailWithTheCodeSentToIt() {
        Activity host = SwitchBindFixture.init();
        SwitchBindFixture.guest(host);
        String email = "p" + System.nanoTime() + "@example.com";
        EmailBindingActivity screen = Robolectric.buildActivity(EmailBindingActivity.class).setup().get();
        type(screen, "ed_email", email);
        tap(screen, "text_get_verify_code");
        Await.until(() -> StandInServer.sentCode(email) != null);
        type(screen, "ed_email_verify_code", StandInServer.sentCode(email));
        type(screen, "ed_password", "secret_12");
        tap(screen, "binding");
        Await.until(() -> SwitchBindFixture.results.contains("bind:email"));
        assertEquals(email, LeLanSDK.getInstance().getLoginData().getData().getEmail());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void guestUpgradesToANamedAccount() {
        Activity host = SwitchBindFixture.init();
        SwitchBindFixture.guest(host);
        String name = "n" + (System.nanoTime() % 100000000);
        BindingSyAccountActivity screen = Robolectric.buildActivity(BindingSyAccountActivity.class).setup().get();
        type(screen, "register_account", name);
        type(screen, "register_psw", "secret_12");
        tap(screen, "promptly_registerbtn");
        BindingSyAccountSuccess success = Await.started(screen, BindingSyAccountSuccess.class);
        assertEquals(name, success.mTvName.getText().toString());
        assertEquals("1", LeLanSDK.getInstance().getLoginData().getData().getHas_chacc());
        assertTrue(LeLanSDK.getInstance().isBinding());
    }

    @Test
    public void guestBindsAPhoneAndCanReadWhatToDoWithoutACode() {
        Activity host = SwitchBindFixture.init();
        SwitchBindFixture.guest(host);
        String phone = "13" + String.format("%09d", System.nanoTime() % 1000000000L);
        PhoneBinding screen = Robolectric.buildActivity(PhoneBinding.class).setup().get();
        tap(screen, "noreceive_getsmscode_text");
        Dialog help = Await.newDialog(null);
        assertEquals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNoCodeBrief(),
                ((TextView) help.findViewById(ResourceUtil.getId(screen, "codenotreceived_text"))).getText().toString());
        help.findViewById(ResourceUtil.getId(screen, "codenotreceived_confirm_rl")).performClick();
        assertFalse(help.isShowing());

        type(screen, "phonebinding_phone_ed", phone);
        tap(screen, "phonebinding_getsmscode_btn");
        Await.until(() -> StandInServer.sentCode(phone) != null);
        type(screen, "phonebinding_smscode_ed", StandInServer.sentCode(phone));
        tap(screen, "immediately_binding_btn");
        Await.until(screen::isFinishing);
    }
}
