/*
 * Plain holder for one product's details: an id, a type, a token, a display title and description,
 * and its price as three strings. It has only the implicit no-argument constructor, so every field
 * starts as null and is filled through the setters. Nothing is validated or converted, and
 * toString prints all eight fields.
 */
package com.example.sdklibrary.bean;

import com.example.sdklibrary.base.StringBuilderUtils;

public class GoodsBean {
    private String skuDetailsToken;
    private String productId;
    private String type;
    private String price;//金额(带货币标识)
    /**
     * Kept as a String like the other two price fields, so any arithmetic on the amount needs the
     * caller to parse it first.
     */
    private String price_amount_micros;//金额(不带货币标识)
    private String price_currency_code;//货币代码
    private String title;//商品名称
    private String description;//商品简介

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_amount_micros() {
        return price_amount_micros;
    }

    public String getPrice_currency_code() {
        return price_currency_code;
    }

    public String getProductId() {
        return productId;
    }

    public String getSkuDetailsToken() {
        return skuDetailsToken;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_amount_micros(String price_amount_micros) {
        this.price_amount_micros = price_amount_micros;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSkuDetailsToken(String skuDetailsToken) {
        this.skuDetailsToken = skuDetailsToken;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Writes every field in declaration order inside single quotes. The last one, description,
        // is passed with the closing "'}" to StringBuilderUtils.appendAndBuild. A field that was
        // never set shows as the word null, for example productId='null'.
        return StringBuilderUtils.appendAndBuild(new StringBuilder("GoodsBean{skuDetailsToken='").append(skuDetailsToken)
                .append("', productId='").append(productId)
                .append("', type='").append(type)
                .append("', price='").append(price)
                .append("', price_amount_micros='").append(price_amount_micros)
                .append("', price_currency_code='").append(price_currency_code)
                .append("', title='").append(title)
                .append("', description='"), description, "'}");
    }
}
