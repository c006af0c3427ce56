package com.taldalia.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.sdklibrary.utils.pay.PayGame;
import com.taldalia.sdk.TaldaLiaSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Await;

/**
 * The game buys a product with ShowChargeView; TaldaLiaPay gets the order from the TaldaLia server
 * first (the config asks for it), then the LeLan pay plugin pays by the configured type (Google Play).
 */
@RunWith(RobolectricTestRunner.class)
public class TaldaLiaPayGameTest {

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

    @Test
    public void aPurchaseTheStoreAnswersUnpaidReachesTheGameAsFailed() {
        game.activity.ShowChargeView(PayGame.charge("60", 99));
        assertTrue(game.message("onPayResult#").startsWith("onPayResult#11#Cancel pay"));
    }

    @Test
    public void aFieldLeftEmptyGives12() {
        game.activity.ShowChargeView(PayGame.charge("60", 99).replace("\"productDesc\":\"60 gold\",", ""));
        assertEquals("onPayResult#12#productDesc  传入值为空", game.message("onPayResult#"));
    }

    @Test
    public void anOrderTheServerRefusesGives9() {
        TaldaLiaSDK.getInstance().onLoginResult("{\"account\":\"0\",\"ts\":\"1\",\"tick\":\"forged\",\"account_name\":\"x\"}");
        game.message("onLoginResult#5");
        game.activity.ShowChargeView(PayGame.charge("60", 99));
        assertEquals("onPayResult#9#user not logged in", game.message("onPayResult#"));
    }
}
