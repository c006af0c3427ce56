/*
 * Runs the first-run privacy consent flow against a fresh ExtGame in each test. setUp puts the
 * process-wide consent state back so each test starts as a first run. It also records every
 * EventHandler event id under the tag PrivacyConsentTest, and tearDown swaps in a do-nothing
 * listener under the same tag. agreementScreen moves the main looper forward in 250 ms steps until
 * the game activity has started something, then takes the PrivacyActivity. The tests check the
 * screen's texts, the events that follow agreeing or refusing, the stored accepted version, and
 * what happens when the server has a newer agreement version.
 */
package com.taldalia.sdk.extension.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.fendavel.tools.ApplicationInformationUtils;
import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.extension.plugin.ExtGame;
import com.taldalia.sdk.extension.plugin.data.MidData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Await;

/**
 * First-run privacy consent: the agreement screen the SDK opens over the game at init
 * (PRIVACY_TYPE=2 in the channel config), and what agreeing or refusing does.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    static {
        // Runs once when the class loads, before any game is started.
        Await.server();
    }

    private static final String RESULT = "onExtendedFunctionInterface#";
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private ExtGame game;

    @Before
    public void setUp() {
        // a first run: nothing agreed in this process, no agreement data fetched yet
        PrivacyActivity.approveCallbacked = false;
        // privacyAgreed sits in a singleton that outlives each test, so reflection forces it back
        // to false.
        ExtGame.reset(ApplicationInformationUtils.getInstance(), "privacyAgreed", false);
        // Clearing the cached agreement data, like the approve flag above, makes this start look
        // like a first run.
        MidData.setPrivacyData("");
        // A tagged registration replaces the listener a previous test left under the same tag
        // instead of adding another.
        EventHandler.getInstance().addListener((context, event, success, msg, data) -> events.add(event), "PrivacyConsentTest");
    }

    @After
    public void tearDown() {
        // Registering a no-op under the same tag stops this test's list from being fed by later
        // tests.
        EventHandler.getInstance().addListener((context, event, success, msg, data) -> { }, "PrivacyConsentTest");
        // Clears the agreement version that the last test sets for its second start.
        System.clearProperty("standin.agreementVersion");
        game.close();
    }

    /** The agreement screen, opened by the SDK over the game a second after the check. */
    private PrivacyActivity agreementScreen() {
        Await.until(() -> {
            // Each poll advances the clock by 250 ms, so the one-second delay before the screen
            // opens takes about four polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return shadowOf(game.activity).peekNextStartedActivity() != null;
        });
        return Await.started(game.activity, PrivacyActivity.class);
    }

    private static TextView view(PrivacyActivity screen, String name) {
        // Views are looked up by resource name, resolved through the screen's own package.
        return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
    }

    @Test
    public void agreeingOpensDeviceDataAndIsNotAskedAgain() {
        game = ExtGame.start();
        TelephonyManager telephony = (TelephonyManager) game.activity.getSystemService(Context.TELEPHONY_SERVICE);
        // A SIM operator code that 10001 is expected to return once consent is given.
        shadowOf(telephony).setSimOperator("46001");
        // Before consent, 10001 refuses with a not-agreed message.
        assertEquals(RESULT + "10001#false#协议未被同意", game.ext("10001"));

        PrivacyActivity screen = agreementScreen();
        assertEquals("用户协议和隐私政策", view(screen, "privacy_title").getText().toString());
        assertEquals("Please read and accept the user agreement and the privacy policy.",
                view(screen, "tv_agreement_content").getText().toString());
        view(screen, "sy_btn_agree").performClick();
        assertTrue(screen.isFinishing());
        Await.until(() -> events.contains(991005));     // the server's device string follows the consent
        // Exactly these three events follow in this order: one when the screen opens, then two
        // after agreeing, ending with 991005.
        assertEquals(List.of(991007, 991004, 991005), events);
        // The agreed version "1" is saved in the privacy_agreement preferences under
        // acceptedVersions.
        assertEquals("1", game.activity.getSharedPreferences("privacy_agreement", Context.MODE_PRIVATE)
                .getString("acceptedVersions", ""));
        assertEquals(RESULT + "10001#true#46001", game.ext("10001"));

        // back from another app: the agreement is checked on resume, and stays agreed (the checks of the
        // earlier tests' app instances, still registered in this process, were answered above)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Empties the queue of started activities, so the final peek sees only what the resume
        // starts.
        while (shadowOf(game.activity).getNextStartedActivity() != null) {
            // drained
        }
        // Pausing and resuming runs the check that happens on resume.
        game.controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Nothing started means the stored agreement was accepted and no screen was opened again.
        assertNull(shadowOf(game.activity).peekNextStartedActivity());
    }

    @Test
    public void refusingTwiceEndsTheGame() {
        game = ExtGame.start();
        PrivacyActivity screen = agreementScreen();
        view(screen, "sy_btn_disagree").performClick();
        // The first refusal keeps the screen open and changes the refuse button to an exit label.
        assertFalse(screen.isFinishing());
        assertEquals("退出游戏", view(screen, "sy_btn_disagree").getText().toString());
        view(screen, "sy_btn_disagree").performClick();
        // The second refusal finishes both the screen and the game activity and adds 991008 after
        // 991007.
        assertTrue(screen.isFinishing());
        assertTrue(game.activity.isFinishing());
        assertEquals(List.of(991007, 991008), events);
    }

    @Test
    public void aNewAgreementVersionAsksAgainAndRefusingExitsAtOnce() {
        game = ExtGame.start();
        view(agreementScreen(), "sy_btn_agree").performClick();
        // Ends this run before the next start, which reads the agreement saved here.
        game.close();

        // the next start, with the agreement updated on the server
        System.setProperty("standin.agreementVersion", "2");
        // The flag, the cached data and the events are reset, but not privacyAgreed or the stored
        // version, so this start looks like a later run by the same user.
        PrivacyActivity.approveCallbacked = false;
        MidData.setPrivacyData("");
        events.clear();
        game = ExtGame.start();
        PrivacyActivity screen = agreementScreen();
        // A different title from the first-run screen marks the update prompt.
        assertEquals("温馨提示", view(screen, "privacy_title").getText().toString());
        view(screen, "sy_btn_disagree").performClick();
        // A single refusal ends the game here, where a first run takes two.
        assertTrue(game.activity.isFinishing());
        assertTrue(events.contains(991008));
    }
}
