package com.example.sdklibrary.bean;

/**
 * A server reply: code 0 is success, 10001 a local "no response" error; message is the server's text.
 * captcha is an image as a data URI ("data:image/png;base64,...").
 */
public class NumberVerifyInfo {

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

        private String captcha;

        public String getCaptcha() {
            return captcha;
        }

        public void setCaptcha(String captcha) {
            this.captcha = captcha;
        }
    }
}
