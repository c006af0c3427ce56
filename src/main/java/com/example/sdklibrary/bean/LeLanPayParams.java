/*
 * Carries the data for one purchase as plain mutable fields: product, price, quantities, server
 * and role, callback address, order and channel values, and later values such as trade number,
 * purchase token and session id. The eighteen-argument constructor fills the first group in one
 * call. Every field, including the ones the constructor skips, has its own getter and setter, and
 * nothing is checked or converted on the way in or out. The class implements Serializable, so an
 * instance can go through Java object serialization as long as each field value can. toString
 * gives a one-line text form of most fields.
 */
package com.example.sdklibrary.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Defines no equals or hashCode, so two instances holding the same values compare equal only when
 * they are the same object.
 */
public class LeLanPayParams implements Serializable {
    /**
     * Kept as spelled. The full constructor does not set it and toString does not print it, so it
     * changes only through setAccoutId.
     */
    private String accoutId;
    private String productId;//支付的商品ID
    private String productName;//支付的商品名
    private String productDesc;//商品描述
    /**
     * Price is held as text. Nothing here parses it, so its format is whatever the caller
     * supplies.
     */
    private String price;
    /**
     * Like the other int fields, it is 0 when never set, and no range is enforced.
     */
    private int ratio;
    private int buyNum;//购买数量
    private int coinNum;//游戏币数量
    private String serverId;//服务器id
    private String serverName;//服务器名称
    private String roleId;//角色ID
    private String roleName;//角色名称
    private int roleLevel;//角色等级
    private String payNotifyUrl;//支付结果回调地址
    private String vip;//是否vip
    private String orderID;//订单号
    private String extension;
    private String channelPaySign;
    private String currency;//支付的货币
    private String reduce;
    /**
     * Not a constructor argument. It stays 0 until setRetryTime is called, and no code here
     * increments it.
     */
    private int retryTime;
    private String tradeNo;
    private String purchaseToken;
    private String payType;
    private String extData;
    private String authcode;
    private String sessionId;
    /**
     * Held by reference: getJsonObject returns the same object passed to setJsonObject, so changes
     * made through either reference show up in both. toString leaves it out.
     */
    private JSONObject jsonObject;
    /**
     * Set only through setPaypalNonce and, like authcode, left out of toString.
     */
    private String paypalNonce;

    /**
     * Leaves every String field and jsonObject null and every int 0, so the instance is filled
     * through setters before it is read.
     */
    public LeLanPayParams() {
    }

    /**
     * Copies the eighteen arguments in order with no checks, so null or empty strings are stored
     * as given. accoutId, reduce, retryTime, tradeNo, purchaseToken, payType, extData, authcode,
     * sessionId, jsonObject and paypalNonce keep their defaults of null or 0.
     */
    public LeLanPayParams(String productId, String productName, String productDesc, String price
            , int ratio, int buyNum, int coinNum, String serverId, String serverName, String roleId, String roleName
            , int roleLevel, String payNotifyUrl, String vip, String orderID, String extension, String channelPaySign
            , String currency) {
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.price = price;
        this.ratio = ratio;
        this.buyNum = buyNum;
        this.coinNum = coinNum;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.payNotifyUrl = payNotifyUrl;
        this.vip = vip;
        this.orderID = orderID;
        this.extension = extension;
        this.channelPaySign = channelPaySign;
        this.currency = currency;
    }

    public String getAccoutId() {
        return accoutId;
    }

    public String getAuthcode() {
        return authcode;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public String getChannelPaySign() {
        return channelPaySign;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExtData() {
        return extData;
    }

    public String getExtension() {
        return extension;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public String getPayType() {
        return payType;
    }

    public String getPaypalNonce() {
        return paypalNonce;
    }

    public String getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getRatio() {
        return ratio;
    }

    public String getReduce() {
        return reduce;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getVip() {
        return vip;
    }

    public void setAccoutId(String accoutId) {
        this.accoutId = accoutId;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setChannelPaySign(String channelPaySign) {
        this.channelPaySign = channelPaySign;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPaypalNonce(String paypalNonce) {
        this.paypalNonce = paypalNonce;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setReduce(String reduce) {
        this.reduce = reduce;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Joins the fields into a brace-wrapped list with no class name in front. String values sit in
     * single quotes, ints are bare, and a null String prints as the word null inside the quotes.
     * For example, productId "p1", price "6" and buyNum 2 give {productId='p1', ..., price='6',
     * ..., buyNum=2, ...}. accoutId, authcode, jsonObject and paypalNonce are not included.
     */
    @Override
    public String toString() {
        return "{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", price='" + price + '\'' +
                ", ratio=" + ratio +
                ", buyNum=" + buyNum +
                ", coinNum=" + coinNum +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +
                ", vip='" + vip + '\'' +
                ", orderID='" + orderID + '\'' +
                ", extension='" + extension + '\'' +
                ", channelPaySign='" + channelPaySign + '\'' +
                ", currency='" + currency + '\'' +
                ", reduce='" + reduce + '\'' +
                ", retryTime=" + retryTime +
                ", tradeNo='" + tradeNo + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", payType='" + payType + '\'' +
                ", extData='" + extData + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
