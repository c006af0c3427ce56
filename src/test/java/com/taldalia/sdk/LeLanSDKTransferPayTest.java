/*
 * Drives the game's store-price, store-currency and pre-registration extended functions through a
 * PayGame, and compares each reply string the game receives with the expected one. Before each
 * test a new PayGame is built. Setup then waits until GooglePlayHelper.skulists is filled, so no
 * price query runs before the init price query has answered. ext clears the collected messages
 * before each call, so the message matched by prefix can only be the reply to that call. The
 * reward test depends on call order: the purchase grant must fall between the two 3006 checks, and
 * the second claim sees the reward already taken.
 */
package com.taldalia.sdk;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.example.sdklibrary.utils.pay.GooglePlayHelper;
import com.example.sdklibrary.utils.pay.PayGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Await;

/**
 * The game's extended functions for store prices (8, 1010, 3008), the store currency (1003)
 * and the Google Play pre-registration reward (3006, then 3004 or 3007 to claim it).
 */
@RunWith(RobolectricTestRunner.class)
public class LeLanSDKTransferPayTest {

    static {
        // A static initialiser runs once when the class loads, so the server is ready before the
        // first PayGame is built.
        Await.server();
    }

    private PayGame game;

    @Before
    public void logIn() {
        game = new PayGame();
        // the store's prices of the server's product ids, asked for at init
        Await.until(() -> GooglePlayHelper.skulists != null);
    }

    @After
    public void tearDown() {
        game.close();
    }

    /**
     * The reply code can differ from the call code: code 8 answers as 1010, and 3004 answers as
     * 3007. That is why callers pass the reply prefix separately.
     */
    private String ext(String call, String prefix) {
        game.messages.clear();
        game.activity.ExtendedFunctionInterface(call);
        return game.message("onExtendedFunctionInterface#" + prefix);
    }

    @Test
    public void pricesOfStoreIdsAndOfTheGamesIds() {
        assertEquals("onExtendedFunctionInterface#1010#true#gold_60:USD 0.99;gold_300:USD 4.99",
                ext("1010#gold_60;gold_300", "1010#"));
        // Code 8 with a store id gets the same reply format as 1010, under the 1010 label.
        assertEquals("onExtendedFunctionInterface#1010#true#gold_980:USD 14.99", ext("8#gold_980", "1010#"));
        // 3008 takes the game's ids, which the TaldaLia server maps to the store's
        assertEquals("onExtendedFunctionInterface#3008#true#{\"60\":{\"price\":\"USD 0.99\",\"priceNum\":\"990000\","
                + "\"currency\":\"USD\",\"product_id\":\"60\"}}", ext("3008#60", "3008#"));
    }

    @Test
    public void currencyOfTheStore() {
        assertEquals("onExtendedFunctionInterface#1003#true#USD", ext("1003#", "1003#"));
    }

    @Test
    public void aPreRegistrationRewardIsFoundClaimedOnceAndThenGone() {
        assertEquals("onExtendedFunctionInterface#3006#false#不可以领取奖励", ext("3006#60", "3006#"));
        // After this grant, the same 3006 query for product 60 turns from false to true.
        BillingClient.grantPurchase("gold_60");
        assertEquals("onExtendedFunctionInterface#3006#true#可以领取奖励", ext("3006#60", "3006#"));
        String claim = "{\"ProductId\":\"gold_60\",\"Price\":\"0.99\",\"Subject\":\"reward\",\"ServerId\":\"1\","
                + "\"ServerName\":\"S1\",\"RoleId\":\"r1\",\"Currency\":\"USD\"}";
        // A 3004 claim is answered under code 3007. A 3007 call with the same claim then fails,
        // because this reward was claimed a line earlier.
        assertEquals("onExtendedFunctionInterface#3007#true#领取成功", ext("3004#" + claim, "3007#"));
        assertEquals("onExtendedFunctionInterface#3007#false#领取失败: 可领取奖励不存在，请联系客服查询！", ext("3007#" + claim, "3007#"));
    }
}
