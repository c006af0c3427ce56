package com.example.sdklibrary.bean;

/**
 * A server reply: code 0 is success, 10001 a local "no response" error; message is the server's text.
 */
public class AccountRegisterData {

    private int code;
    private String message;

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
}
