/*
 * Collects the same 26 values as LeLanInitInfo through chained setters, each of which stores one
 * value and returns this builder. createLeLanInitInfo then passes them all to the LeLanInitInfo
 * constructor in that constructor's parameter order. Any setter may be skipped, and its value
 * stays 0, false or null in the result. createLeLanInitInfo does not reset the builder, so calling
 * it again gives a new LeLanInitInfo with the same values. Setters called between two calls only
 * affect later results.
 */
package com.example.sdklibrary.bean;

import java.util.ArrayList;

public class LeLanInitInfoBuilder {
    private int code;
    private String message;
    private boolean result;
    private String lelanLogo;
    private String lelanSuspension;
    private String leLanUserProtocol;
    private String leLanAuthName;
    private String leLanAuthPay;
    private String leLanBindPhone;
    private String leLanAccountReg;
    private String leLanPayWarning;
    private String leLanFirstPage;
    private String leLanMainTain;
    private String leLanNotice;
    /**
     * Spelled lelanHelp here but fed to the constructor's leLanHelp parameter. Its setter is
     * setLelanHelp, whereas LeLanInitInfo's is setLeLanHelp.
     */
    private String lelanHelp;
    private String leLanCardauthname;
    private String leLanMainTainBrief;
    private String leLanNoticeBrief;
    private String leLanKfQQNumber;
    private String leLanNoCodeBrief;
    /**
     * Named leLanLanguage here, with a capital L. It fills LeLanInitInfo's leLanlanguage, whose
     * setter there is setLeLanlanguage.
     */
    private String leLanLanguage;
    private ArrayList<String> leLanShowLoginType;
    private String lelanCaptcha;
    private String leLanMailSwitch;
    private String leLanRealNameSwitch;
    private String leLanAppleLoginUrl;

    public LeLanInitInfoBuilder() {
    }

    /**
     * Returns this so calls chain. For example, new
     * LeLanInitInfoBuilder().setCode(1).setResult(true).createLeLanInitInfo() yields code 1,
     * result true and every other field null.
     */
    public LeLanInitInfoBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanAccountReg(String leLanAccountReg) {
        this.leLanAccountReg = leLanAccountReg;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanAppleLoginUrl(String leLanAppleLoginUrl) {
        this.leLanAppleLoginUrl = leLanAppleLoginUrl;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanAuthName(String leLanAuthName) {
        this.leLanAuthName = leLanAuthName;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanAuthPay(String leLanAuthPay) {
        this.leLanAuthPay = leLanAuthPay;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanBindPhone(String leLanBindPhone) {
        this.leLanBindPhone = leLanBindPhone;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanCardauthname(String leLanCardauthname) {
        this.leLanCardauthname = leLanCardauthname;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanFirstPage(String leLanFirstPage) {
        this.leLanFirstPage = leLanFirstPage;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanKfQQNumber(String leLanKfQQNumber) {
        this.leLanKfQQNumber = leLanKfQQNumber;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanLanguage(String leLanLanguage) {
        this.leLanLanguage = leLanLanguage;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanMailSwitch(String leLanMailSwitch) {
        this.leLanMailSwitch = leLanMailSwitch;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanMainTain(String leLanMainTain) {
        this.leLanMainTain = leLanMainTain;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanMainTainBrief(String leLanMainTainBrief) {
        this.leLanMainTainBrief = leLanMainTainBrief;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanNoCodeBrief(String leLanNoCodeBrief) {
        this.leLanNoCodeBrief = leLanNoCodeBrief;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanNotice(String leLanNotice) {
        this.leLanNotice = leLanNotice;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanNoticeBrief(String leLanNoticeBrief) {
        this.leLanNoticeBrief = leLanNoticeBrief;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanPayWarning(String leLanPayWarning) {
        this.leLanPayWarning = leLanPayWarning;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanRealNameSwitch(String leLanRealNameSwitch) {
        this.leLanRealNameSwitch = leLanRealNameSwitch;
        return this;
    }

    /**
     * Keeps only the list reference. Every LeLanInitInfo created afterwards holds that same list
     * object, so changing the list after createLeLanInitInfo also changes those results.
     */
    public LeLanInitInfoBuilder setLeLanShowLoginType(ArrayList<String> leLanShowLoginType) {
        this.leLanShowLoginType = leLanShowLoginType;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanUserProtocol(String leLanUserProtocol) {
        this.leLanUserProtocol = leLanUserProtocol;
        return this;
    }

    public LeLanInitInfoBuilder setLelanCaptcha(String lelanCaptcha) {
        this.lelanCaptcha = lelanCaptcha;
        return this;
    }

    public LeLanInitInfoBuilder setLelanHelp(String lelanHelp) {
        this.lelanHelp = lelanHelp;
        return this;
    }

    public LeLanInitInfoBuilder setLelanLogo(String lelanLogo) {
        this.lelanLogo = lelanLogo;
        return this;
    }

    public LeLanInitInfoBuilder setLelanSuspension(String lelanSuspension) {
        this.lelanSuspension = lelanSuspension;
        return this;
    }

    public LeLanInitInfoBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LeLanInitInfoBuilder setResult(boolean result) {
        this.result = result;
        return this;
    }

    /**
     * Argument order follows the constructor, not this class's field order: lelanHelp and
     * leLanCardauthname follow leLanUserProtocol, and lelanCaptcha comes before leLanMailSwitch.
     * All but three arguments are Strings, so a misordered pair still compiles. For example,
     * swapping lelanHelp and leLanCardauthname would make getLeLanHelp return the value given to
     * setLeLanCardauthname. Keep this call in step with the constructor whenever a field is added.
     */
    public LeLanInitInfo createLeLanInitInfo() {
        return new LeLanInitInfo(code, message, result, lelanLogo, lelanSuspension, leLanUserProtocol, lelanHelp, leLanCardauthname,
                leLanAuthName, leLanAuthPay, leLanBindPhone, leLanAccountReg, leLanPayWarning, leLanFirstPage,
                leLanMainTain, leLanNotice, leLanMainTainBrief, leLanNoticeBrief, leLanKfQQNumber, leLanNoCodeBrief, leLanLanguage
                , leLanShowLoginType, lelanCaptcha, leLanMailSwitch, leLanRealNameSwitch, leLanAppleLoginUrl);
    }
}
