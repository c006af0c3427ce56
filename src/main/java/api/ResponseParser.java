/*
 * Turns a raw response body into a parsed object chosen by the request key, usually the endpoint
 * URL the request was posted to. The key is compared with ApiConstants fields by exact equality,
 * from top to bottom, and the first match picks the JsonConversion parser. A key that matches
 * nothing falls through to parseAllback. Any exception, from a parser or from a null key, is
 * logged and yields null, so callers must treat null as failure.
 */
package api;

import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * 按请求类型解析返回数据
 */
public final class ResponseParser {
  /**
   * Matching stops at the first equal field, so when two key fields hold the same string the
   * earlier branch always wins. The order of this chain therefore matters whenever keys are
   * reassigned.
   */
  public static Object parseResponse(String methodName, String rawJsonStr) {
    try {
      if (methodName.equals(ApiConstants.initKey)) {
        LeLanLog.d("initresult=" + rawJsonStr);
        return JsonConversion.parseLeLanInitInfo(rawJsonStr);
      } else if (methodName.equals(ApiConstants.bindingAccountListKey)) {
        LeLanLog.d("initresult=" + rawJsonStr);
        return JsonConversion.parseBindingAccountList(rawJsonStr);
      } else if (methodName.equals(ApiConstants.accountLogoutKey)) {
        LeLanLog.d("initresult=" + rawJsonStr);
        return JsonConversion.parseLoginData(rawJsonStr);
      } else if (methodName.equals(ApiConstants.loginKey)) {
        LeLanLog.d("initresult=" + rawJsonStr);
        return JsonConversion.parseLoginData(rawJsonStr);
      } else if (methodName.equals(ApiConstants.login2Key)) {
        LeLanLog.d("initresult=" + rawJsonStr);
        return JsonConversion.parseLoginData(rawJsonStr);
      } else if (methodName.equals(ApiConstants.login3Key)) {
        LeLanLog.d("initresult=" + rawJsonStr);
        return JsonConversion.parseLoginData(rawJsonStr);
      } else if (methodName.equals(ApiConstants.vnRealNameKey)) {
        LeLanLog.d("initresult=" + rawJsonStr);
        return JsonConversion.parseRealName(rawJsonStr);
      } else if (methodName.equals(ApiConstants.antiaddictionKey)) {
        LeLanLog.d("initresult=" + rawJsonStr);
        return JsonConversion.parseAntiaddiction(rawJsonStr);
      } else if (methodName.equals(ApiConstants.loginKey)) {
        return JsonConversion.parseLoginData(rawJsonStr);
      } else if (methodName.equals(ApiConstants.vnRealNameKey)) {
        return JsonConversion.parseRealName(rawJsonStr);
      } else if (methodName.equals(ApiConstants.bindphoneKey)) {
        return JsonConversion.parseBindphone(rawJsonStr);
      } else if (methodName.equals(ApiConstants.facebookLoginKey)) {
        return JsonConversion.parseLoginData(rawJsonStr);
      } else if (methodName.equals(ApiConstants.refreshTokenKey)) {
        return JsonConversion.parseRefreshToken(rawJsonStr);
      } else if (methodName.equals(ApiConstants.modifyPasswordKey)) {
        return JsonConversion.parseResetPwd(rawJsonStr);
      } else if (methodName.equals(ApiConstants.realNameKey)) {
        return JsonConversion.parseAuthentication(rawJsonStr);
      } else if (methodName.equals(ApiConstants.announcementResultKey)) {
        return JsonConversion.parseAnnouncement(rawJsonStr);
      } else if (methodName.equals(ApiConstants.judgeBindingEmailKey)) {
        return JsonConversion.parseBindingAccount(rawJsonStr);
      } else if (methodName.equals(ApiConstants.modifyPasswordWithEmailKey)) {
        return JsonConversion.parseResetPwd(rawJsonStr);
      } else if (methodName.equals(ApiConstants.resetPwdReplyKey)) {
        return JsonConversion.parseResetPwd(rawJsonStr);
      } else if (methodName.equals(ApiConstants.bindingSyAccountKey)) {
        return JsonConversion.parseLoginData(rawJsonStr);
      } else if (methodName.equals(ApiConstants.googleAuthKey)) {
        return JsonConversion.parseLoginData(rawJsonStr);
      } else if (methodName.equals(ApiConstants.otherAccountRegisterKey)) {
        return JsonConversion.parseLoginData(rawJsonStr);
      } else if (methodName.equals(ApiConstants.loginReplyKey)) {
        return JsonConversion.parseLoginData(rawJsonStr);
      } else if (methodName.equals(ApiConstants.orderResultKey)) {
        // Order creation responses go through parseCreateOrder and goods lists through
        // parseGoodIds; both keys default to their action URLs.
        return JsonConversion.parseCreateOrder(rawJsonStr);
      } else if (methodName.equals(ApiConstants.bindThirdAccountKey)) {
        return JsonConversion.parseBindingAccount(rawJsonStr);
      } else if (methodName.equals(ApiConstants.goodIdsResultKey)) {
        return JsonConversion.parseGoodIds(rawJsonStr);
      } else if (methodName.equals(ApiConstants.braintreeTokenKey)) {
        return JsonConversion.parseBraintreeToken(rawJsonStr);
      } else if (methodName.equals(ApiConstants.accountRegisterKey)) {
        return JsonConversion.parseAccountRegister(rawJsonStr);
      } else if (methodName.equals(ApiConstants.googleLoginKey)) {
        return JsonConversion.parseAppleStatus(rawJsonStr);
      } else {
        LeLanLog.d("initresult=" + rawJsonStr);
        return JsonConversion.parseAllback(rawJsonStr);
      }
    } catch (Exception e) {
      LeLanLog.e("ApiResponseFactory dataProcess jsonException " + e);
      e.printStackTrace();
    }
    return null;
  }
}
