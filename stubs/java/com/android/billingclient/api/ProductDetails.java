// Stand-in for Google Play Billing's ProductDetails: the stand-in store knows every product id it is asked for.
package com.android.billingclient.api;

public final class ProductDetails {
    final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', productType='" + productType + "'}";
    }
}
