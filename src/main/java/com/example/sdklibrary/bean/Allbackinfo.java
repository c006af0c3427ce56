package com.example.sdklibrary.bean;

import java.util.List;

/**
 * A server reply: code 0 is success, 10001 a local "no response" error; message is the server's text.
 * data is a list of strings (checkPayState wraps the raw data text in a one-element list).
 */
public class Allbackinfo {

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
