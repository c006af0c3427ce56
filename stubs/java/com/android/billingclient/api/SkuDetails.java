// Stand-in for Google Play Billing's SkuDetails. The stand-in store prices the stand-in game's products
// (gold_60, gold_300, gold_980, in USD as the server stand-in's area prices); other products have no
// price (no currency, 0 micros) and callers fall back to their own price.
package com.android.billingclient.api;

import java.util.Map;

public final class SkuDetails {
    private static final Map<String, Long> USD_MICROS = Map.of("gold_60", 990000L, "gold_300", 4990000L,
            "gold_980", 14990000L);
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
        return USD_MICROS.containsKey(sku) ? "USD" : "";
    }

    public long getPriceAmountMicros() {
        return USD_MICROS.getOrDefault(sku, 0L);
    }

    @Override
    public String toString() {
        return "SkuDetails: {\"productId\":\"" + sku + "\",\"type\":\"" + type + "\"}";
    }
}
