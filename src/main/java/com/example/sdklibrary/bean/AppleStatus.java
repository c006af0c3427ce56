/*
 * Pairs the reply's code and message with a nested DataBean describing the signed-in account: its
 * user type, OAuth id and nickname, all kept as strings. data stays null until setData runs, so
 * callers must check getData() before reading the account.
 */
package com.example.sdklibrary.bean;

/**
 * A server reply: code 0 is success, 10001 a local "no response" error; message is the server's text.
 * data holds the signed-in Apple account.
 */
public class AppleStatus {

    /**
     * A primitive int, so an instance never given a code reads as 0.
     */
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
         * userType is text, so it is compared as a string, not as a number.
         */
        private String userType;
        private String oauthId;
        private String nickName;

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getOauthId() {
            return oauthId;
        }

        public void setOauthId(String oauthId) {
            this.oauthId = oauthId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
