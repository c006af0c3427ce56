// Stand-in for Google Play Billing's BillingClient (com.android.billingclient): no Play Store and no
// network. It connects at once, answers product queries for the ids it is asked, and answers every
// billing flow as not paid (USER_CANCELED) unless a test's own call to queuePaidPurchase queued a paid
// purchase of that product; a product still owned (paid, not consumed) answers ITEM_ALREADY_OWNED.
// Listeners are called on the main Looper, like the real library.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final String TAG = "BillingClient(stand-in)";

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** Product ids whose next billing flow is answered paid; filled only by a test's own call. */
    private static final List<String> paidQueue = new ArrayList<>();
    /** The account's purchases that are paid and not consumed yet. */
    private static final List<Purchase> owned = new ArrayList<>();
    private static int purchaseCount;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /**
     * The context is ignored here; the real builder keeps it in order to bind to the Play Store
     * billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the next billing flow for productId is answered as paid. */
    public static synchronized void queuePaidPurchase(String productId) {
        paidQueue.add(productId);
    }

    /** For tests only: the account owns a paid purchase of productId not consumed yet (a pre-registration reward). */
    public static synchronized void grantPurchase(String productId) {
        purchaseCount++;
        owned.add(new Purchase(productId, "GPA.local-" + purchaseCount, "local-purchase-token-" + purchaseCount));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * This client never disconnects, so onBillingServiceDisconnected is never called; the real
     * service can drop and then call it.
     */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skusList) {
            details.add(new SkuDetails(sku, params.type));
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /**
     * The activity is ignored, no purchase screen is shown, and only the first product in the
     * params is read; the real call opens Google Play's purchase screen over the activity.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.productId;
        Purchase purchase = null;
        synchronized (BillingClient.class) {
            for (Purchase own : owned) {
                if (own.getProducts().contains(productId)) {
                    Log.d(TAG, "billing flow for " + productId + ": already owned");
                    mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                            new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, ""), null));
                    return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "");
                }
            }
            if (paidQueue.remove(productId)) {
                purchaseCount++;
                purchase = new Purchase(productId, "GPA.local-" + purchaseCount, "local-purchase-token-" + purchaseCount);
                owned.add(purchase);
            }
        }
        Log.d(TAG, "billing flow for " + productId + (purchase == null ? ": not paid (user cancelled)" : ": paid, " + purchase));
        final Purchase paid = purchase;
        mainHandler.post(() -> {
            if (paid == null) {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, ""), null);
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(paid));
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * The product type in params is not checked, so every owned purchase is returned; the real
     * query returns only purchases of the requested type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases;
        synchronized (BillingClient.class) {
            purchases = new ArrayList<>(owned);
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean consumed = false;
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    owned.remove(purchase);
                    consumed = true;
                    break;
                }
            }
        }
        BillingResult result = consumed ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "no purchase with this token");
        mainHandler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; in the real library this enables pending purchases, which this client
         * never produces.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
