/*
 * Holds the server endpoint URLs and the keys that pick a response parser. Every endpoint is built
 * once, when the class loads, by appending a path under sdk/ to baseUrl. Most key fields are
 * copies of those URL strings. A caller that posts to a URL can therefore pass that same URL to
 * ResponseParser.parseResponse, which matches a branch by exact string equality. HttpPoster reads
 * the two exclusion fields on every request and compares each against the full request URL.
 */
package api;

import java.util.HashMap;

/**
 * 接口地址与请求类型常量
 */
public final class ApiConstants {
    /**
     * Read once from the JVM system property lelan.baseUrl, with the built-in host as the
     * fallback. It should end with a slash, because paths are appended with no separator. Setting
     * the property or this field after the class has loaded changes none of the action URLs below,
     * since they were already concatenated.
     */
    public static String baseUrl = System.getProperty("lelan.baseUrl", "https://pay.sdk.example/");
    // 接口地址: baseUrl + 路径
    public static final String actionInit = baseUrl + "sdk/init";
    public static final String actionLogin1 = baseUrl + "sdk/login1";
    public static final String actionLogin2 = baseUrl + "sdk/login2";
    public static final String actionLogin3 = baseUrl + "sdk/login3";
    public static final String actionAccountLogout = baseUrl + "sdk/account_logout";
    public static final String actionDeviceLogin = baseUrl + "sdk/device_login";
    public static final String actionGoogleLogin = baseUrl + "sdk/google_login";
    public static final String actionFacebookLogin = baseUrl + "sdk/facebook_login";
    public static final String actionGoogleAuth = baseUrl + "sdk/google_auth";
    public static final String actionAccountRegister = baseUrl + "sdk/account_register";
    public static final String actionRefreshToken = baseUrl + "sdk/refresh_token";
    public static final String actionVerifyToken = baseUrl + "sdk/verify_token";
    public static final String actionVerifyTokenRequest = baseUrl + "sdk/verify_token_request";
    public static final String actionGetVerifyCode = baseUrl + "sdk/get_verify_code";
    public static final String actionSpecialGetVerifyCode = baseUrl + "sdk/special_get_verify_code";
    public static final String actionGetVerifyCodeWithEmail = baseUrl + "sdk/get_verify_code_with_email";
    public static final String actionJudgeBinding = baseUrl + "sdk/judge_binding";
    public static final String actionJudgeBindingEmail = baseUrl + "sdk/judge_binding_email";
    public static final String actionBindThirdAccount = baseUrl + "sdk/bind_third_account";
    public static final String actionBindingSyAccount = baseUrl + "sdk/binding_sy_account";
    public static final String actionPhoneBinding = baseUrl + "sdk/phone_binding";
    public static final String actionRealName = baseUrl + "sdk/real_name";
    public static final String actionVnRealNameRequest = baseUrl + "sdk/vn_real_name_request";
    public static final String actionVnRealName = baseUrl + "sdk/vn_real_name";
    public static final String actionModifyPassword = baseUrl + "sdk/modify_password";
    public static final String actionModifyPasswordWithEmail = baseUrl + "sdk/modify_password_with_email";
    public static final String actionRequestAccount = baseUrl + "sdk/request_account";
    public static final String actionCreateOrder = baseUrl + "sdk/create_order";
    public static final String actionVerifyOrder = baseUrl + "sdk/verify_order";
    public static final String actionCheckOrder = baseUrl + "sdk/check_order";
    public static final String actionCheckPayState = baseUrl + "sdk/check_pay_state";
    public static final String actionGetGoodIds = baseUrl + "sdk/get_good_ids";
    public static final String actionGetMolUrl = baseUrl + "sdk/get_mol_url";
    public static final String actionGetPaypalUrl = baseUrl + "sdk/get_paypal_url";
    public static final String actionGetPayerMaxUrl = baseUrl + "sdk/get_payer_max_url";
    public static final String actionReturnMycardPayResult = baseUrl + "sdk/return_mycard_pay_result";
    public static final String actionGoogleTranslation = baseUrl + "sdk/google_translation";
    public static final String actionAppointmentSubmit = baseUrl + "sdk/appointment_submit";
    public static final String actionAppointmentNotify = baseUrl + "sdk/appointment_notify";
    public static final String actionCaptcha = baseUrl + "sdk/captcha";
    public static final String ACTION_OTHER_ACCOUNT_REGISTER = baseUrl + "sdk/other_account_register";
    public static final String WEB_PAY_URL_SERVER_2002 = baseUrl + "sdk/web_pay_2002";
    public static final String WEB_PAY_URL_DEFAULT = baseUrl + "sdk/web_pay";
    public static final HashMap paramCache = new HashMap<>();
    /**
     * Each key copies an action URL when the class loads. ResponseParser compares the incoming
     * method name with these using equals, so a key must hold the exact full URL that was posted
     * to. Reassigning a key changes which URL reaches its parser and leaves the action constant
     * unchanged.
     */
    public static String initKey = actionInit;
    public static String accountRegisterKey = actionAccountRegister;
    public static String accountLogoutKey = actionAccountLogout;
    public static String login3Key = actionLogin3;
    public static String loginKey = actionLogin1;
    public static String bindphoneKey = actionPhoneBinding;
    public static String facebookLoginKey = actionFacebookLogin;
    public static String modifyPasswordKey = actionModifyPassword;
    public static String realNameKey = actionRealName;
    public static String vnRealNameKey = actionVnRealName;
    public static String refreshTokenKey = actionRefreshToken;
    public static String announcementResultKey = "";
    public static String antiaddictionKey = "";
    /**
     * Unlike the other keys, this one is final and holds a plain token rather than an endpoint
     * URL. ResponseParser does not compare against it.
     */
    public static final String allBakInfoKey = "allbakcinfo";
    public static String bindThirdAccountKey = actionBindThirdAccount;
    public static String modifyPasswordWithEmailKey = actionModifyPasswordWithEmail;
    public static String resetPwdReplyKey = "";
    public static String bindingSyAccountKey = actionBindingSyAccount;
    public static String otherAccountRegisterKey = ACTION_OTHER_ACCOUNT_REGISTER;
    /**
     * This key points at the create_order URL, so a create-order response is parsed by
     * parseCreateOrder. goodIdsResultKey below does the same for get_good_ids with parseGoodIds.
     */
    public static String orderResultKey = actionCreateOrder;
    public static String bindingAccountListKey = "";
    /**
     * The google_auth response is routed to parseLoginData, the same parser used by the login
     * endpoints.
     */
    public static String googleAuthKey = actionGoogleAuth;
    // 不打印请求参数的地址
    public static String paramLogExcludedUrl = "";
    // 请求失败时不记录崩溃信息的地址
    public static String crashReportExcludedUrl = "";
    /**
     * The remaining keys follow the same rule: each mirrors an action URL and is matched by exact
     * equality in ResponseParser's chain.
     */
    public static String goodIdsResultKey = actionGetGoodIds;
    public static String login2Key = actionLogin2;
    public static String loginReplyKey = "";
    public static String braintreeTokenKey = "";
    public static String judgeBindingEmailKey = actionJudgeBindingEmail;
    public static String googleLoginKey = actionGoogleLogin;
}
