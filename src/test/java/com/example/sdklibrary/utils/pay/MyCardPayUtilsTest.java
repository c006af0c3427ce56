/*
 * Runs a MyCard payment through the SDK until its LeLan order exists, then hands returnPayToServer
 * two MyCard results for that order. The first, with payResult "0", must show the "payment not
 * completed" toast. The second, with payResult "3", must be taken by the server, which the test
 * sees by polling checkOrder until it answers 0. That second result must also reach the game as a
 * pay success and show no toast. PayGame gives each test a logged-in game, and tearDown closes it.
 */
package com.example.sdklibrary.utils.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.config.LeLanConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.WebServerApi2;
import testsupport.Await;

/**
 * MyCard makes its LeLan order; the MyCard SDK step is a stand-in step here, so the test hands
 * returnPayToServer the result MyCard would give, and the server takes or refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardPayUtilsTest {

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

    /**
     * The result that returnPayToServer receives, with facTradeSeq carrying the LeLan order id
     * that pay made.
     */
    private static JSONObject myCardResult(String orderId, String payResult) throws Exception {
        return new JSONObject().put("returnCode", "1").put("payResult", payResult).put("facTradeSeq", orderId)
                .put("paymentType", "INGAME");
    }

    @Test
    public void theOrderIsMadeAndAPaidResultIsTakenWhileAnUnpaidOneIsRefused() throws Exception {
        LeLanPayParams params = PayGame.lelanParams("gold_60", "0.99");
        LeLanSDK.getInstance().pay(game.activity, params, LeLanConfig.MYCARD_PAY);
        // pay makes the order in the background, and the order id shows up on these same params
        // once the server has answered.
        Await.until(() -> params.getOrderID() != null);
        assertNotNull(params.getAccoutId());

        MyCardPayUtils.getInstance().returnPayToServer(myCardResult(params.getOrderID(), "0"));
        Await.until(() -> "payment not completed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Counting toasts here lets the check below prove that the paid result shows none.
        int toasts = ShadowToast.shownToastCount();
        MyCardPayUtils.getInstance().returnPayToServer(myCardResult(params.getOrderID(), "3"));
        Map<String, String> check = new HashMap<>(Map.of("order_id", params.getOrderID(), "token", LeLanConfig.login_token));
        // Asks checkOrder again with a fresh copy of the parameters until it answers 0, and fails
        // once 10 seconds have passed.
        for (long end = System.currentTimeMillis() + 10000; WebServerApi2.checkOrder(new HashMap<>(check)).getCode() != 0; ) {
            assertTrue("the paid result was not taken", System.currentTimeMillis() < end);
            Await.until(() -> true);
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("onPayResult#10#pay success", game.message("onPayResult#"));
    }
}
