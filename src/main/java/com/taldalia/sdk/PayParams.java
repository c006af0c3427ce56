/*
 * Mutable bean of one payment request. The game fills the product, price, role and server fields
 * through setters, and later steps fill the order, channel product and notify fields. Only buyNum
 * and the four order-side strings start with non-default values; every other String starts null
 * and every other int starts at 0.
 */
package com.taldalia.sdk;

/**
 * What the game pays for, as it passes to TaldaLiaPlatform.pay.
 */
public class PayParams {

    private String productId;
    private String productName;
    private String productDesc;
    /**
     * In cents: 600 is 6.00.
     */
    private int price;
    /**
     * Passed through unchanged; nothing here checks it against price or buyNum.
     */
    private int coinNum;
    /**
     * Defaults to one unit when the game never sets it.
     */
    private int buyNum = 1;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Unlike UserInfomation, the level and vip here are ints, and 0 when unset.
     */
    private int roleLevel;
    private int vip;
    /**
     * Null unless set; the bean does not check the code.
     */
    private String currency;
    /**
     * The fields from here on start empty rather than null: the order step or the channel fills them,
     * and TaldaLiaPay refuses a payment only for null fields (ObjectParamDetectUtils).
     */
    private String orderID = "";
    private String extension = "";
    private String channelProductId = "";
    private String payNotifyUrl = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    /**
     * No range check: zero or a negative price is stored as it is, and 600 stays 600 cents.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    /**
     * Zero or a negative count is accepted too; only the starting value of 1 is supplied here.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrderID() {
        return orderID;
    }

    /**
     * Passing null replaces the empty-string default with null, so the field no longer gets past
     * the null-field check.
     */
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getChannelProductId() {
        return channelProductId;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }
}
