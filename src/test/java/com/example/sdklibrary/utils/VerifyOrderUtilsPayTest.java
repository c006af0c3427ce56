package com.example.sdklibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.ui.activity.ChoosePayType;
import com.example.sdklibrary.ui.activity.MolPayActivity;
import com.example.sdklibrary.utils.pay.PayGame;

import java.net.URL;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Await;

/**
 * A web-paid order stays stored until the server says it is paid: each check on its timer that
 * finds it unpaid keeps it with one retry fewer, and a login checks the stored orders again.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyOrderUtilsPayTest {

    static {
        Await.server();
    }

    private PayGame game;

    @Before
    public void logIn() {
        game = new PayGame();
    }

    @After
    public void tearDown() {
        game.close();
    }

    private List<LeLanPayParams> stored() {
        return VerifyOrderUtils.getInstance(game.activity).getOrderList();
    }

    @Test
    public void anUnpaidCheckKeepsTheOrderWithARetryLessAndTheCheckAfterLoginReportsItPaid() throws Exception {
        LeLanSDK.getInstance().pay(game.activity, PayGame.lelanParams("gold_980", "14.99"), LeLanConfig.ALL_PAY);
        ChoosePayType choose = Await.started(game.activity, ChoosePayType.class);
        choose.paypalLayout.performClick();
        MolPayActivity page = Await.started(choose, MolPayActivity.class);
        // the check at the timer's start finds the order unpaid
        Await.until(() -> stored().size() == 1 && stored().get(0).getRetryTime() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Await.until(() -> stored().get(0).getRetryTime() == 3);
        assertFalse(game.messages.stream().anyMatch(m -> m.startsWith("onPayResult#")));

        new URL(shadowOf(page.webPay).getLastLoadedUrl()).openStream().close(); // the player pays on the page
        LeLanSDK.getInstance().onCallback(4, LeLanSDK.getInstance().getLoginData()); // the next login
        assertEquals("onPayResult#10#pay success", game.message("onPayResult#"));
        assertTrue(stored().isEmpty());
    }
}
