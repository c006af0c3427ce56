package com.example.sdklibrary.bean;

import java.util.List;

/**
 * A server reply: code 0 is success, 10001 a local "no response" error; message is the server's text.
 * data lists the bound user types ("4" facebook, "5" google, "6" apple, "10" email ...).
 */
public class BindingAccountListBean {

    private int code;
    private String message;
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
