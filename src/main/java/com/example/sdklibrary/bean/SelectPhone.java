/*
 * Holds one account record: ids, name, password, user type, token, nickname, email, display name
 * and a last-login time. Each field has a plain getter and setter with no checks, and toString
 * prints all ten fields in one line.
 */
package com.example.sdklibrary.bean;

public class SelectPhone {

    private String account_id;
    private String name;
    /**
     * Held as given. getPassword returns the same String, and toString includes it in its output.
     */
    private String password;
    private String user_type;
    private String token;
    private String oauth_id;
    private String nickname;
    /**
     * A long that defaults to 0 when never set. No unit or conversion is applied here.
     */
    private long last_login_time;
    private String email;
    private String show_name;

    public String getAccount_id() {
        return account_id;
    }

    public String getEmail() {
        return email;
    }

    public long getLast_login_time() {
        return last_login_time;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOauth_id() {
        return oauth_id;
    }

    public String getPassword() {
        return password;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getToken() {
        return token;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLast_login_time(long last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOauth_id(String oauth_id) {
        this.oauth_id = oauth_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    @Override
    public String toString() {
        // Prints every field, including password and token, as name and value pairs after the
        // class name. last_login_time is numeric but is still printed inside quotes, so a value of
        // 0 shows as last_login_time='0'. Null String fields print the word null.
        return "SelectPhone{" +
                "account_id='" + account_id + '\'' +
                ", name='" + name + '\'' +
                ", password='" + password + '\'' +
                ", user_type='" + user_type + '\'' +
                ", token='" + token + '\'' +
                ", oauth_id='" + oauth_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", last_login_time='" + last_login_time + '\'' +
                ", email='" + email + '\'' +
                ", show_name=" + show_name + '\'' +
                '}';
    }
}
