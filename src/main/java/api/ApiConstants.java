package api;

import java.util.HashMap;

/**
 * 接口地址与请求类型常量
 */
public final class ApiConstants {
    /**
     * Not final, so the base address can be reassigned at runtime.
     */
    public static String baseUrl = "https://pay.sdk.example/";
    /**
     * A single process-wide raw map, shared by every caller without synchronization.
     */
    public static final HashMap paramCache = new HashMap<>();
    /**
     * These keys are not final. ResponseParser reads their current values on each call, so
     * reassigning one changes which parser a response goes to.
     */
    public static String initKey = "";
    public static String announcementKey = "";
    public static String authenticationKey = "";
    public static String bindingAccountKey = "";
    public static String loginKey = "";
    public static String bindphoneKey = "";
    public static String createOrderKey = "";
    public static String goodIdsKey = "";
    public static String realNameKey = "";
    public static String refreshTokenKey = "";
    public static String resetPwdKey = "";
    public static String announcementResultKey = "";
    public static String antiaddictionKey = "";
    /**
     * The only fixed key here. All the others are mutable.
     */
    public static final String allBakInfoKey = "allbakcinfo";
    public static String bindingReplyKey = "";
    public static String resetPwdResultKey = "";
    public static String resetPwdReplyKey = "";
    public static String loginInfoKey = "";
    public static String loginResponseKey = "";
    public static String orderResultKey = "";
    public static String bindingAccountListKey = "";
    public static String loginResultKey = "";
    // 不打印请求参数的地址
    public static String paramLogExcludedUrl = "";
    // 请求失败时不记录崩溃信息的地址
    public static String crashReportExcludedUrl = "";
    public static String goodIdsResultKey = "";
    public static String loginDataKey = "";
    public static String loginReplyKey = "";
    public static String braintreeTokenKey = "";
    public static String bindingResultKey = "";
    public static String appleStatusKey = "";
}
