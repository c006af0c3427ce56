/*
 * Holds a login result as a numeric code, a message and a nested DataBean with the account
 * details. Both classes are plain mutable holders: each field has a getter and a setter, and
 * nothing is validated. Neither class overrides toString, equals or hashCode, so printing one
 * gives Object's default text. Field names keep their underscore spelling, and the accessor names
 * follow them, for example getAccount_id and isIs_real.
 */
package com.example.sdklibrary.bean;

public class LoginData {

    private int code;
    private String message;
    /**
     * Stays null until setData is called, so getData().getToken() on a fresh instance throws
     * NullPointerException.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own without a LoginData and then attached with
     * setData.
     */
    public static class DataBean {

        private String account_id;
        private String user_type;
        private String token;
        private String email;
        private String name;
        private String oauthId;
        private String nickName;
        private String phone_number;
        /**
         * Held as a String, not a boolean, so no true/false parsing happens here.
         */
        private String has_chacc;
        /**
         * Defaults to 0 when never set. The class gives no meaning to particular values.
         */
        private int showLoginType;
        private String showName;
        /**
         * The boolean flags default to false when not set. Because is_switch_login, is_reg_login
         * and is_real already start with "is", their getters read isIs_switch_login,
         * isIs_reg_login and isIs_real.
         */
        private boolean defaultRegister;
        private boolean is_switch_login;
        private boolean is_reg_login;
        private boolean is_real;
        /**
         * ts and tick are kept as text, and nothing here converts them to numbers or times.
         */
        private String ts;
        private String tick;

        public String getAccount_id() {
            return account_id;
        }

        public String getEmail() {
            return email;
        }

        public String getHas_chacc() {
            return has_chacc;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOauthId() {
            return oauthId;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public int getShowLoginType() {
            return showLoginType;
        }

        public String getShowName() {
            return showName;
        }

        public String getTick() {
            return tick;
        }

        public String getToken() {
            return token;
        }

        public String getTs() {
            return ts;
        }

        public String getUser_type() {
            return user_type;
        }

        public boolean isDefaultRegister() {
            return defaultRegister;
        }

        public boolean isIs_real() {
            return is_real;
        }

        public boolean isIs_reg_login() {
            return is_reg_login;
        }

        public boolean isIs_switch_login() {
            return is_switch_login;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public void setDefaultRegister(boolean defaultRegister) {
            this.defaultRegister = defaultRegister;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setHas_chacc(String has_chacc) {
            this.has_chacc = has_chacc;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }

        public void setIs_reg_login(boolean is_reg_login) {
            this.is_reg_login = is_reg_login;
        }

        public void setIs_switch_login(boolean is_switch_login) {
            this.is_switch_login = is_switch_login;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOauthId(String oauthId) {
            this.oauthId = oauthId;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public void setShowLoginType(int showLoginType) {
            this.showLoginType = showLoginType;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setTick(String tick) {
            this.tick = tick;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }
    }
}
