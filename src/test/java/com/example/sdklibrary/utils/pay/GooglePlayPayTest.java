package com.example.sdklibrary.utils.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.VerifyOrderUtils;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Await;

/**
 * A Google Play purchase: LeLan order, billing flow, verification with the server, consume;
 * a failed verification is checked again on the re-check timer.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayPayTest {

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

    /** The products the account owns and has not consumed, as the store tells them. */
    private List<String> owned() {
        List<String> products = new ArrayList<>();
        boolean[] answered = {false};
        BillingClient.newBuilder(game.activity).build().queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), (result, purchases) -> {
                    for (Purchase purchase : purchases) {
                        products.addAll(purchase.getProducts());
                    }
                    answered[0] = true;
                });
        Await.until(() -> answered[0]);
        return products;
    }

    @Test
    public void aPaidPurchaseOfTheChannelProductIsVerifiedConsumedAndReachesTheGame() {
        // the game's product "60" is the store's gold_60 (the TaldaLia order's channel product id)
        BillingClient.queuePaidPurchase("gold_60");
        game.activity.ShowChargeView(PayGame.charge("60", 99));
        assertEquals("onPayResult#10#Purchase successful", game.message("onPayResult#"));
        // consumed only once the server has verified the purchase
        Await.until(() -> !owned().contains("gold_60"));
    }

    @Test
    public void aPurchaseWhoseVerificationFailedIsVerifiedAgainOnTheTimer() {
        ProxySelector device = ProxySelector.getDefault();
        boolean[] offline = {true};
        ProxySelector.setDefault(new ProxySelector() {  // no network for the verifications until the test says so
            @Override
            public List<Proxy> select(URI uri) {
                if (offline[0] && uri.getPath().endsWith("verify_order")) {
                    throw new IllegalArgumentException("offline");
                }
                return device.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            BillingClient.queuePaidPurchase("gold_980");
            game.activity.ShowChargeView(PayGame.charge("980", 1499));
            // the verification and the timer's check at its start failed: the order is kept with a retry less
            Await.until(() -> stored().size() == 1 && stored().get(0).getRetryTime() == 2);
            offline[0] = false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            Await.until(() -> stored().isEmpty());
        } finally {
            ProxySelector.setDefault(device);
        }
    }

    private List<LeLanPayParams> stored() {
        return VerifyOrderUtils.getInstance(game.activity).getOrderList();
    }

    @Test
    public void anItemAlreadyOwnedGoesToTheHistoryQueryWhichConsumesIt() {
        GooglePlayHelper.getInstance().startConnection(game.activity);
        Await.until(() -> true); // connected
        LeLanSDK.getInstance().pay(game.activity, PayGame.lelanParams("gold_300", "4.99"), LeLanConfig.GOOGLE_PAY);
        // bought earlier and not consumed, after the history check at the start of this payment
        BillingClient.grantPurchase("gold_300");
        Await.until(() -> !owned().contains("gold_300"));
        assertFalse(game.messages.stream().anyMatch(m -> m.startsWith("onPayResult#")));
    }
}
