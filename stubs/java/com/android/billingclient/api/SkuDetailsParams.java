// Stand-in for Google Play Billing's SkuDetailsParams: the product ids a SKU details query asks for.
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {
    final String type;
    final List<String> skusList;

    private SkuDetailsParams(String type, List<String> skusList) {
        this.type = type;
        this.skusList = skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String type;
        private List<String> skusList;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = skusList;
            return this;
        }

        /**
         * build accepts a missing type or list here, where the library throws
         * IllegalArgumentException.
         */
        public SkuDetailsParams build() {
            return new SkuDetailsParams(type, skusList);
        }
    }
}
