/*
 * Exercises the payment-method chooser and the web pay screens it opens. choose() builds a
 * PayGame, calls LeLanSDK.pay with ALL_PAY and waits for ChoosePayType to start. Each pay test
 * taps a row and checks the pay screen's title. It then fetches the page URL over HTTP, as the
 * WebView would. The screen is closed by its page script, back button or a link. Finally the main
 * looper is advanced five minutes so the order check sends onPayResult to the game.
 */
package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.pay.PayGame;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Await;

/**
 * The choice of payment method, and the MOL (Razer Gold), PayPal and PayerMax web pay it
 * leads to: order, pay URL from the server, the page, its close and return links, and the order
 * check that reports the payment to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoosePayTypePayTest {

    static {
        // Runs once, when the class loads, before any test method.
        Await.server();
    }

    /**
     * Kept in a field so that tearDown can close the game even when an assertion fails.
     */
    private PayGame game;
    /**
     * Captured when the test instance is built. tearDown puts it back because the orientation test
     * overwrites the static.
     */
    private final int orientation = LeLanConfig.screen_orientation;

    @After
    public void tearDown() {
        Await.settle();
        LeLanConfig.screen_orientation = orientation;
        if (game != null) {
            // The field is still null in tests that never call choose().
            game.close();
        }
    }

    private ChoosePayType choose() {
        game = new PayGame();
        // Asks to pay 0.99 for gold_60 with every payment method offered.
        LeLanSDK.getInstance().pay(game.activity, PayGame.lelanParams("gold_60", "0.99"), LeLanConfig.ALL_PAY);
        return Await.started(game.activity, ChoosePayType.class);
    }

    private static void tap(BaseActivity screen, String id) {
        screen.findViewById(ResourceUtil.getId(screen, id)).performClick();
    }

    /** Plays the web view's part: loads the page the screen opened (the stand-in's page pays the order). */
    static String load(WebView web) throws Exception {
        // Opens the URL last loaded into the web view and returns the page body, which the tests
        // search for paid.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        return new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A link tapped on the page, as the web view hands it to its client. */
    private static boolean follow(WebView web, String link) {
        // Wraps the link as a GET, main-frame, user-gesture request. The result is whether the
        // screen's client took over the load; false means the web view would load the link itself.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    /** The order check runs every five minutes while a web-paid order is unfinished. */
    static void nextOrderCheck() {
        // Advancing the main looper five minutes lets one scheduled order check run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
    }

    @Test
    public void theChoiceOffersEveryMethodInBothOrientations() {
        // 1001 must give a portrait chooser; every other value here, that is 1002, must give
        // landscape.
        for (int screen : new int[]{1001, 1002}) {
            LeLanConfig.screen_orientation = screen;
            Intent intent = new Intent().putExtra("pay_params", PayGame.lelanParams("gold_60", "0.99"));
            ChoosePayType choose = Robolectric.buildActivity(ChoosePayType.class, intent).setup().get();
            assertEquals(screen == 1001 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                    choose.getRequestedOrientation());
            // The price 0.99 is shown as $0.99.
            assertEquals("$0.99", choose.priceText.getText().toString());
            for (View row : new View[]{choose.molLayout, choose.myCardLayout, choose.paypalLayout, choose.payerMaxLayout}) {
                // Each method row must be on screen and have a click listener.
                assertTrue(row.isShown() && row.hasOnClickListeners());
            }
            // The back button must close the chooser in both orientations.
            tap(choose, "pay_goback_rl");
            assertTrue(choose.isFinishing());
        }
    }

    @Test
    public void razerGoldPaysOnItsPageClosesByThePageScriptAndTheOrderCheckTellsTheGame() throws Exception {
        ChoosePayType choose = choose();
        tap(choose, "layout_mol");
        MolPayActivity mol = Await.started(choose, MolPayActivity.class);
        assertEquals("Razer Gold", mol.titleView.getText().toString());
        assertTrue(load(mol.webPay).contains("paid"));
        // Sends the page script's GoBack action through the screen's JavaScript bridge, which must
        // finish the screen.
        mol.new JsBridge().messages("{\"action\":\"GoBack\"}");
        assertTrue(mol.isFinishing());
        // After one order check the game must receive code 10 with pay success.
        nextOrderCheck();
        assertEquals("onPayResult#10#pay success", game.message("onPayResult#"));
    }

    @Test
    public void payPalPaysOnItsPageAndClosesByItsBackButton() throws Exception {
        ChoosePayType choose = choose();
        tap(choose, "layout_paypal");
        MolPayActivity paypal = Await.started(choose, MolPayActivity.class);
        assertEquals("Paypal", paypal.titleView.getText().toString());
        assertTrue(load(paypal.webPay).contains("paid"));
        // Here the screen is closed by its back button rather than by the page script.
        tap(paypal, "smsphone_goback");
        assertTrue(paypal.isFinishing());
        nextOrderCheck();
        assertEquals("onPayResult#10#pay success", game.message("onPayResult#"));
    }

    @Test
    public void payerMaxClosesOnItsClosedStatusOrItsReturnLink() throws Exception {
        ChoosePayType choose = choose();
        tap(choose, "layout_payer_max");
        PayerMaxActivity payerMax = Await.started(choose, PayerMaxActivity.class);
        assertEquals("PayerMax", payerMax.titleView.getText().toString());
        // An ordinary link is not taken over and leaves the screen open.
        assertFalse(follow(payerMax.webView, "https://checkout.example/next"));
        assertFalse(payerMax.isFinishing());
        // A link whose status is CLOSED finishes the screen.
        follow(payerMax.webView, "https://checkout.example/cashier?status=CLOSED");
        assertTrue(payerMax.isFinishing());
        // A fresh screen built from the same intent shows that CLOSED is still recognised when
        // another parameter comes first.
        PayerMaxActivity flagged = Robolectric.buildActivity(PayerMaxActivity.class, payerMax.getIntent()).setup().get();
        follow(flagged.webView, "https://checkout.example/cashier?flag&status=CLOSED");
        assertTrue(flagged.isFinishing());

        PayerMaxActivity again = Robolectric.buildActivity(PayerMaxActivity.class, payerMax.getIntent()).setup().get();
        // A third screen pays the order on its page before the return link is followed.
        assertTrue(load(again.webView).contains("paid"));
        // The merchant's return link finishes the screen, and the order check then reports the
        // payment.
        follow(again.webView, "https://merchant.example/return?order=done");
        assertTrue(again.isFinishing());
        nextOrderCheck();
        assertEquals("onPayResult#10#pay success", game.message("onPayResult#"));
    }
}
