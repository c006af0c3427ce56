/*
 * Pairs the reply's code and message with a DataBean listing product ids and per-area prices. data
 * is null until setData runs.
 */
package com.example.sdklibrary.bean;

import java.util.List;

/**
 * A server reply: code 0 is success, 10001 a local "no response" error; message is the server's text.
 */
public class GoodIdsInfo {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The getter hands back the stored list itself, not a copy, so a caller's edits change
         * this object.
         */
        private List<String> product_id;
        /**
         * Elements are untyped Objects, and with only a setter the list cannot be read back
         * through DataBean.
         */
        private List<Object> area_product_price;

        public List<String> getProduct_id() {
            return product_id;
        }

        public void setProduct_id(List<String> product_id) {
            this.product_id = product_id;
        }

        public void setArea_product_price(List<Object> area_product_price) {
            this.area_product_price = area_product_price;
        }
    }
}
