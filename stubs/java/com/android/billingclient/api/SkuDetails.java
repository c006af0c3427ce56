// Stand-in for Google Play Billing's SkuDetails. The stand-in store has no price list, so the price is
// unknown (no currency, 0 micros) and callers fall back to their own price.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getPriceCurrencyCode() {
        return "";
    }

    public long getPriceAmountMicros() {
        return 0L;
    }

    @Override
    public String toString() {
        return "SkuDetails: {\"productId\":\"" + sku + "\",\"type\":\"" + type + "\"}";
    }
}
