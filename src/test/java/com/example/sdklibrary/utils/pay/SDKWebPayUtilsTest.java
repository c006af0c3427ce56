/*
 * Checks that an SDK web payment opens a browser view intent. Its URL must be the default web-pay
 * address carrying the login token, server id 1 and role r1 from lelanParams. Fetching that URL
 * must return a page naming the logged-in account, and no loading dialog may be left showing.
 */
package com.example.sdklibrary.utils.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import api.ApiConstants;
import ui.LoadingDialog;
import testsupport.Await;

/**
 * The SDK web-pay page opens in the browser with the player's token, server and role.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKWebPayUtilsTest {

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
    public void theWebPayPageOpensInTheBrowserForThePlayer() throws Exception {
        // Dropping the activities the login screens started makes the next started activity the
        // one that pay opens.
        shadowOf(game.activity).clearNextStartedActivities(); // the login's screens
        LeLanSDK.getInstance().pay(game.activity, PayGame.lelanParams("gold_60", "0.99"), LeLanConfig.SDK_WEB_PAY);
        Intent browser = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String url = browser.getDataString();
        assertTrue(url.startsWith(ApiConstants.WEB_PAY_URL_DEFAULT + "?"));
        // Server id 1 and role r1 are the values that PayGame.lelanParams sets.
        assertTrue(url.contains("token=" + LeLanConfig.login_token) && url.contains("srv_id=1") && url.contains("role_id=r1"));
        // Fetches the URL directly, as the browser would, to read the page served for this player.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("Web pay for account " + LeLanSDK.getInstance().getLoginData().getData().getAccount_id()));
        // nothing to wait for in the game: no loading dialog
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }
}
