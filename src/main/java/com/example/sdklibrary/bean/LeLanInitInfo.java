/*
 * Carries the result of an initialisation request: a numeric code, a message and a success flag,
 * plus twenty-three string settings and a list of login types. An instance is either made empty
 * with the no-argument constructor and filled by setters, or made in one step by the 26-argument
 * constructor. LeLanInitInfoBuilder.createLeLanInitInfo calls that constructor with its fields in
 * the matching order. Getters and setters only read and write fields and check nothing. The list
 * is stored by reference, so the object holds the caller's own list.
 */
package com.example.sdklibrary.bean;

import com.example.sdklibrary.base.StringBuilderUtils;

import java.util.ArrayList;

public class LeLanInitInfo {
    /**
     * Stored separately from result, so nothing here keeps the numeric code and the boolean flag
     * consistent with each other.
     */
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
    private String leLanHelp;
    private String leLanCardauthname;
    private String leLanMainTainBrief;
    private String leLanNoticeBrief;
    private String leLanKfQQNumber;
    private String leLanNoCodeBrief;
    private String leLanlanguage;
    /**
     * The only field that is not a String or primitive. It is held by reference, so changes made
     * to the passed list after construction or after setLeLanShowLoginType show up through
     * getLeLanShowLoginType.
     */
    private ArrayList<String> leLanShowLoginType;
    /**
     * This switch and leLanRealNameSwitch are kept as text, not boolean, so callers must interpret
     * the stored value themselves.
     */
    private String leLanMailSwitch;
    private String leLanRealNameSwitch;
    private String lelanCaptcha;
    private String leLanAppleLoginUrl;

    /**
     * Leaves code at 0, result false and every reference field null until setters run.
     */
    public LeLanInitInfo(){

    }

    /**
     * Arguments are positional, and all except code, result and the list are Strings, so their
     * order must match exactly. The order differs from the field order: leLanHelp and
     * leLanCardauthname come right after leLanUserProtocol, and lelanCaptcha comes before
     * leLanMailSwitch. Swapping two String arguments still compiles and stores the values in the
     * wrong fields. Any change here must be mirrored in LeLanInitInfoBuilder.createLeLanInitInfo.
     */
    public LeLanInitInfo(int code, String message, boolean result, String lelanLogo, String lelanSuspension, String leLanUserProtocol, String leLanHelp, String leLanCardauthname, String leLanAuthName, String leLanAuthPay, String leLanBindPhone, String leLanAccountReg, String leLanPayWarning, String leLanFirstPage, String leLanMainTain, String leLanNotice, String leLanMainTainBrief, String leLanNoticeBrief, String leLanKfQQNumber, String leLanNoCodeBrief, String leLanlanguage, ArrayList<String> leLanShowLoginType, String lelanCaptcha, String leLanMailSwitch, String leLanRealNameSwitch, String leLanAppleLoginUrl) {
        this.code = code;
        this.message = message;
        this.result = result;
        this.lelanLogo = lelanLogo;
        this.lelanSuspension = lelanSuspension;
        this.leLanUserProtocol = leLanUserProtocol;
        this.leLanHelp = leLanHelp;
        this.leLanCardauthname = leLanCardauthname;
        this.leLanAuthName = leLanAuthName;
        this.leLanAuthPay = leLanAuthPay;
        this.leLanBindPhone = leLanBindPhone;
        this.leLanAccountReg = leLanAccountReg;
        this.leLanPayWarning = leLanPayWarning;
        this.leLanFirstPage = leLanFirstPage;
        this.leLanMainTain = leLanMainTain;
        this.leLanNotice = leLanNotice;
        this.leLanMainTainBrief = leLanMainTainBrief;
        this.leLanNoticeBrief = leLanNoticeBrief;
        this.leLanKfQQNumber = leLanKfQQNumber;
        this.leLanNoCodeBrief = leLanNoCodeBrief;
        this.leLanlanguage = leLanlanguage;
        this.leLanShowLoginType = leLanShowLoginType;
        this.lelanCaptcha = lelanCaptcha;
        this.leLanMailSwitch = leLanMailSwitch;
        this.leLanRealNameSwitch = leLanRealNameSwitch;
        this.leLanAppleLoginUrl = leLanAppleLoginUrl;
    }

    public int getCode() {
        return code;
    }

    public String getLeLanAccountReg() {
        return leLanAccountReg;
    }

    public String getLeLanAppleLoginUrl() {
        return leLanAppleLoginUrl;
    }

    public String getLeLanAuthName() {
        return leLanAuthName;
    }

    public String getLeLanAuthPay() {
        return leLanAuthPay;
    }

    public String getLeLanBindPhone() {
        return leLanBindPhone;
    }

    public String getLeLanCardauthname() {
        return leLanCardauthname;
    }

    public String getLeLanFirstPage() {
        return leLanFirstPage;
    }

    public String getLeLanHelp() {
        return leLanHelp;
    }

    public String getLeLanKfQQNumber() {
        return leLanKfQQNumber;
    }

    public String getLeLanMailSwitch() {
        return leLanMailSwitch;
    }

    public String getLeLanMainTain() {
        return leLanMainTain;
    }

    public String getLeLanMainTainBrief() {
        return leLanMainTainBrief;
    }

    public String getLeLanNoCodeBrief() {
        return leLanNoCodeBrief;
    }

    public String getLeLanNotice() {
        return leLanNotice;
    }

    public String getLeLanNoticeBrief() {
        return leLanNoticeBrief;
    }

    public String getLeLanPayWarning() {
        return leLanPayWarning;
    }

    public String getLeLanRealNameSwitch() {
        return leLanRealNameSwitch;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's state
     * too.
     */
    public ArrayList<String> getLeLanShowLoginType() {
        return leLanShowLoginType;
    }

    public String getLeLanUserProtocol() {
        return leLanUserProtocol;
    }

    public String getLeLanlanguage() {
        return leLanlanguage;
    }

    public String getLelanCaptcha() {
        return lelanCaptcha;
    }

    public String getLelanLogo() {
        return lelanLogo;
    }

    public String getLelanSuspension() {
        return lelanSuspension;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLeLanAccountReg(String leLanAccountReg) {
        this.leLanAccountReg = leLanAccountReg;
    }

    public void setLeLanAppleLoginUrl(String leLanAppleLoginUrl) {
        this.leLanAppleLoginUrl = leLanAppleLoginUrl;
    }

    public void setLeLanAuthName(String leLanAuthName) {
        this.leLanAuthName = leLanAuthName;
    }

    public void setLeLanAuthPay(String leLanAuthPay) {
        this.leLanAuthPay = leLanAuthPay;
    }

    public void setLeLanBindPhone(String leLanBindPhone) {
        this.leLanBindPhone = leLanBindPhone;
    }

    public void setLeLanCardauthname(String leLanCardauthname) {
        this.leLanCardauthname = leLanCardauthname;
    }

    public void setLeLanFirstPage(String leLanFirstPage) {
        this.leLanFirstPage = leLanFirstPage;
    }

    public void setLeLanHelp(String leLanHelp) {
        this.leLanHelp = leLanHelp;
    }

    public void setLeLanKfQQNumber(String leLanKfQQNumber) {
        this.leLanKfQQNumber = leLanKfQQNumber;
    }

    public void setLeLanMailSwitch(String leLanMailSwitch) {
        this.leLanMailSwitch = leLanMailSwitch;
    }

    public void setLeLanMainTain(String leLanMainTain) {
        this.leLanMainTain = leLanMainTain;
    }

    public void setLeLanMainTainBrief(String leLanMainTainBrief) {
        this.leLanMainTainBrief = leLanMainTainBrief;
    }

    public void setLeLanNoCodeBrief(String leLanNoCodeBrief) {
        this.leLanNoCodeBrief = leLanNoCodeBrief;
    }

    public void setLeLanNotice(String leLanNotice) {
        this.leLanNotice = leLanNotice;
    }

    public void setLeLanNoticeBrief(String leLanNoticeBrief) {
        this.leLanNoticeBrief = leLanNoticeBrief;
    }

    public void setLeLanPayWarning(String leLanPayWarning) {
        this.leLanPayWarning = leLanPayWarning;
    }

    public void setLeLanRealNameSwitch(String leLanRealNameSwitch) {
        this.leLanRealNameSwitch = leLanRealNameSwitch;
    }

    /**
     * Stores the reference as given. Null is accepted and later prints as
     * leLanShowLoginType='null'.
     */
    public void setLeLanShowLoginType(ArrayList<String> leLanShowLoginType) {
        this.leLanShowLoginType = leLanShowLoginType;
    }

    public void setLeLanUserProtocol(String leLanUserProtocol) {
        this.leLanUserProtocol = leLanUserProtocol;
    }

    public void setLeLanlanguage(String leLanlanguage) {
        this.leLanlanguage = leLanlanguage;
    }

    public void setLelanCaptcha(String lelanCaptcha) {
        this.lelanCaptcha = lelanCaptcha;
    }

    public void setLelanLogo(String lelanLogo) {
        this.lelanLogo = lelanLogo;
    }

    public void setLelanSuspension(String lelanSuspension) {
        this.lelanSuspension = lelanSuspension;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Appends fields in declaration order. code and result are written without quotes, the
        // rest inside single quotes. The list goes through ArrayList.toString, so a list holding
        // "1" and "2" gives leLanShowLoginType='[1, 2]', and an empty list gives '[]'. The text
        // stops at leLanMailSwitch, which is passed with the closing "'}" to
        // StringBuilderUtils.appendAndBuild. leLanHelp, leLanCardauthname, lelanCaptcha,
        // leLanRealNameSwitch and leLanAppleLoginUrl therefore do not appear. The label for
        // leLanlanguage is written leLanLanguage.
        return StringBuilderUtils.appendAndBuild(new StringBuilder("LeLanInitInfo{code=").append(code)
                .append(", message='").append(message)
                .append("', result=").append(result)
                .append(", lelanLogo='").append(lelanLogo)
                .append("', lelanSuspension='").append(lelanSuspension)
                .append("', leLanUserProtocol='").append(leLanUserProtocol)
                .append("', leLanAuthName='").append(leLanAuthName)
                .append("', leLanAuthPay='").append(leLanAuthPay)
                .append("', leLanBindPhone='").append(leLanBindPhone)
                .append("', leLanAccountReg='").append(leLanAccountReg)
                .append("', leLanPayWarning='").append(leLanPayWarning)
                .append("', leLanFirstPage='").append(leLanFirstPage)
                .append("', leLanMainTain='").append(leLanMainTain)
                .append("', leLanNotice='").append(leLanNotice)
                .append("', leLanMainTainBrief='").append(leLanMainTainBrief)
                .append("', leLanNoticeBrief='").append(leLanNoticeBrief)
                .append("', leLanKfQQNumber='").append(leLanKfQQNumber)
                .append("', leLanNoCodeBrief='").append(leLanNoCodeBrief)
                .append("', leLanLanguage='").append(leLanlanguage)
                .append("', leLanShowLoginType='").append(leLanShowLoginType)
                .append("', leLanMailSwitch='"), leLanMailSwitch, "'}");
    }
}
