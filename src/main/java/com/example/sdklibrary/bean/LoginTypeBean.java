package com.example.sdklibrary.bean;

/**
 * One button of the login-type list: its text, icon, background and the login type it starts
 * ("sylogin", "facebook", "google", "visitor", "twitter", "line").
 */
public class LoginTypeBean {

    private final String loginTypeName;
    private final int loginTypeIconRes;
    private final int loginTypeDrawableRes;
    private final String loginType;

    public LoginTypeBean(String loginTypeName, int loginTypeIconRes, int loginTypeDrawableRes, String loginType) {
        this.loginTypeName = loginTypeName;
        this.loginTypeIconRes = loginTypeIconRes;
        this.loginTypeDrawableRes = loginTypeDrawableRes;
        this.loginType = loginType;
    }

    public String getLoginTypeName() {
        return loginTypeName;
    }

    public int getLoginTypeIconRes() {
        return loginTypeIconRes;
    }

    public int getLoginTypeDrawableRes() {
        return loginTypeDrawableRes;
    }

    public String getLoginType() {
        return loginType;
    }
}
