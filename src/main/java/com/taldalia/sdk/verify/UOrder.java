package com.taldalia.sdk.verify;

/**
 * The TaldaLia server's answer to an order request. Code 1 means the order was made; otherwise
 * extension holds the server's message.
 */
public class UOrder {

    private final int code;
    private final String order;
    private final String extension;
    private final String channelProductId;

    public UOrder(int code, String order, String extension, String channelProductId) {
        this.code = code;
        this.order = order;
        this.extension = extension;
        this.channelProductId = channelProductId;
    }

    public int getCode() {
        return code;
    }

    public String getOrder() {
        return order;
    }

    public String getExtension() {
        return extension;
    }

    public String getChannelProductId() {
        return channelProductId;
    }
}
