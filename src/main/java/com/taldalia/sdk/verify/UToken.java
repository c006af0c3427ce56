package com.taldalia.sdk.verify;

/**
 * Result of the TaldaLia server's login check. A token built with the no-argument constructor is a
 * failed check.
 */
public class UToken {

    private boolean suc;
    private String uid = "";
    private int isFirstLogin;

    public UToken() {
    }

    public UToken(String uid, int isFirstLogin) {
        this.suc = true;
        this.uid = uid;
        this.isFirstLogin = isFirstLogin;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getUID() {
        return uid;
    }

    /**
     * 1 for the account's first login, when a registration is reported too.
     */
    public int getIsFirstLogin() {
        return isFirstLogin;
    }
}
