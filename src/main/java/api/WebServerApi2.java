/*
 * Wraps each server endpoint the SDK calls as a static method that sends a parameter map and turns
 * the reply into a typed bean. Most methods hand the map to ApiPoster.post with an ApiConstants
 * action. When the reply is empty they build a fallback bean carrying code 10001 and the localized
 * syhw_server_exection_data_error message; otherwise they pass the reply to
 * ResponseParser.parseResponse under an action key and cast the result. Another group reads the
 * reply with Gson directly, and most of those use the same fallback when Gson throws. createOrder
 * and initSdk instead assemble the common app and device fields themselves, sign them with
 * NativeUtils.getSign, and send them through HttpPoster.httpPost.
 */
package api;

import android.text.TextUtils;
import android.util.Log;

import com.example.sdklibrary.base.LeLanLogHelper;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.AccountRegisterData;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.AppleStatus;
import com.example.sdklibrary.bean.AuthenticationInfo;
import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.bean.BindingAccountListBean;
import com.example.sdklibrary.bean.Bindphone;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.GoodIdsInfo;
import com.example.sdklibrary.bean.LeLanInitInfo;
import com.example.sdklibrary.bean.LeLanInitInfoBuilder;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.MolPayBean;
import com.example.sdklibrary.bean.NumberVerifyInfo;
import com.example.sdklibrary.bean.PayerMaxBean;
import com.example.sdklibrary.bean.RealName;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.bean.TranslationInfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.IPUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.MobileInfoUtil;
import com.example.sdklibrary.utils.NativeUtils;
import com.example.sdklibrary.utils.NetAssistUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.SystemUtil;
import com.example.sdklibrary.utils.Util;
import com.taldalia.sdk.utils.URLSortAndEncode;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 服务端接口请求，请求失败时返回错误码10001
 */

public final class WebServerApi2 {

  /**
   * Read from the LeLanSDK singleton once, when this class is first initialized, and held for
   * every later call. createOrder is the exception: it asks getCommonParameter() again for its
   * channel id and app secret, while its project id, app id and SDK version still come from this
   * field.
   */
  public static final CommonParameter commonParameter =
      LeLanSDK.getInstance().getCommonParameter();

  /**
   * 校验订单
   *
   * @param map 参数列表
   */
  public static Allbackinfo verifyOrder(Map<String, String> map) throws UnsupportedEncodingException {
    // The caller's map is sent unchanged; this method adds no fields before posting.
    String respString = ApiPoster.post(map, ApiConstants.actionVerifyOrder);
    LeLanLog.d("LeLanProxy " + "WebServerApi.ACTION_VERIFY_ORDER" + respString);
    LeLanLog.e("LeLanProxy", "校验结果" + respString);
    // TextUtils.isEmpty is true for both null and an empty string, so either kind of missing reply
    // returns the 10001 bean without attempting a parse.
    if (TextUtils.isEmpty(respString)) {
      Allbackinfo returninfo = new Allbackinfo();
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      returninfo.setCode(10001);
      return returninfo;
    }
    // The cast relies on ResponseParser giving back an Allbackinfo for actionVerifyOrder; any
    // other type would throw ClassCastException here rather than produce a 10001 bean.
    return (Allbackinfo) ResponseParser.parseResponse(ApiConstants.actionVerifyOrder, respString);
  }

  /**
   * 获取订单商品Id
   *
   * @param map 参数列表
   */
  public static GoodIdsInfo getGoodIds(Map<String, String> map) throws UnsupportedEncodingException {
    // The action is logged before the request, so it appears in the log even if the post throws.
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_GET_GOOD_IDS"),
        ApiConstants.actionGetGoodIds);
    String respString = ApiPoster.post(map, ApiConstants.actionGetGoodIds);
    // Same empty-reply fallback as verifyOrder, using a GoodIdsInfo bean.
    if (TextUtils.isEmpty(respString)) {
      GoodIdsInfo returninfo = new GoodIdsInfo();
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      returninfo.setCode(10001);
      return returninfo;
    }
    return (GoodIdsInfo) ResponseParser.parseResponse(ApiConstants.actionGetGoodIds, respString);
  }

  /**
   * 验证支付订单状态
   *
   * @param map 参数列表
   */
  public static Allbackinfo checkPayState(Map<String, String> map) throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_CHECK_PAY_STATE"),
        ApiConstants.actionCheckPayState);
    // The reply is not passed to ResponseParser; this method reads it itself below.
    String respString = ApiPoster.post(map, ApiConstants.actionCheckPayState);

    if (TextUtils.isEmpty(respString)) {
      Allbackinfo returninfo = new Allbackinfo();
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      returninfo.setCode(10001);
      return returninfo;
    }

    // optInt gives 0 for a missing code and optString gives an empty string for a missing message
    // or data. data is always wrapped in a one-element list, so
    // {"code":1,"message":"ok","data":"paid"} becomes code 1, message ok and data ["paid"]. A JSON
    // object under data is kept as its JSON text.
    Allbackinfo returninfo = new Allbackinfo();
    try {
      JSONObject jobj = new JSONObject(respString);
      returninfo.setCode(jobj.optInt("code"));
      returninfo.setMessage(jobj.optString("message"));
      returninfo.setData(Collections.singletonList(jobj.optString("data")));
    } catch (Exception e) {
      LeLanLog.d("JSONConversion converToUser JSONException " + e);
      returninfo.setCode(10001);
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
    }
    return returninfo;
  }

  /**
   * Fetches the MolPayBean for actionGetMolUrl. There is no separate empty check because the Gson
   * block below covers both empty and malformed replies.
   */
  public static MolPayBean getMolPayUrl(Map<String, String> map) throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_GET_MOL_URL"),
        ApiConstants.actionGetMolUrl);
    String result = ApiPoster.post(map, ApiConstants.actionGetMolUrl);
    MolPayBean molPayBean;

    try {
      // Gson returns null for a null or empty response instead of throwing, so that case is sent
      // to the 10001 fallback too, as is text that Gson cannot read as MolPayBean.
      Gson gson = new Gson();
      molPayBean = gson.fromJson(result, MolPayBean.class);
      if (molPayBean == null) {
        throw new IllegalStateException("empty response");
      }
    } catch (Exception e) {
      // The fallback bean has only code and message set; every other field keeps MolPayBean's
      // defaults.
      molPayBean = new MolPayBean();
      molPayBean.setCode(10001);
      molPayBean.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
    }
    return molPayBean;
  }

  /**
   * 获取PayerMax URL
   */
  public static PayerMaxBean getPayerMaxUrl(Map<String, String> map) throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
            new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_GET_PAYERMAX_URL"),
            ApiConstants.actionGetPayerMaxUrl);
    String result = ApiPoster.post(map, ApiConstants.actionGetPayerMaxUrl);
    PayerMaxBean payerMaxBean;
    // The raw reply is logged before parsing, so it can be seen even when the 10001 fallback is
    // what gets returned.
    LeLanLog.d("LeLanProxy " + "WebServerApi.ACTION_GET_PAYERMAX_URL result" + result);
    try {
      // As in getMolPayUrl, a null or empty result gives the 10001 bean too.
      Gson gson = new Gson();
      payerMaxBean = gson.fromJson(result, PayerMaxBean.class);
      if (payerMaxBean == null) {
        throw new IllegalStateException("empty response");
      }
    } catch (Exception e) {
      payerMaxBean = new PayerMaxBean();
      payerMaxBean.setCode(10001);
      payerMaxBean.setMessage(
              LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
    }
    return payerMaxBean;
  }

  /**
   * 获取Paypal URL
   */
  public static MolPayBean getPaypalUrl(Map<String, String> map) throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
            new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_GET_PAYPAL_URL"),
            ApiConstants.actionGetPaypalUrl);
    String result = ApiPoster.post(map, ApiConstants.actionGetPaypalUrl);
    MolPayBean paypalBean;
    LeLanLog.d("LeLanProxy " + "WebServerApi.ACTION_GET_PAYPAL_URL result" + result);
    try {
      // As in getMolPayUrl, a null or empty result gives the 10001 bean too.
      Gson gson = new Gson();
      // The reply is read into MolPayBean, the same type getMolPayUrl uses, so this reply must
      // match MolPayBean's field names.
      paypalBean = gson.fromJson(result, MolPayBean.class);
      if (paypalBean == null) {
        throw new IllegalStateException("empty response");
      }
    } catch (Exception e) {
      paypalBean = new MolPayBean();
      paypalBean.setCode(10001);
      paypalBean.setMessage(
              LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
    }
    return paypalBean;
  }

  public static RealName verifyRealName(Map<String, String> map) throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_VN_REAL_NAME_REQUEST"),
        ApiConstants.actionVnRealNameRequest);
    RealName info;
    // The post goes to actionVnRealNameRequest, but the reply is parsed under actionVnRealName.
    // Changing either constant affects only its own step.
    String respString = ApiPoster.post(map, ApiConstants.actionVnRealNameRequest);
    if (TextUtils.isEmpty(respString) || respString.equals("")) {
      info = new RealName();
      info.setCode(10001);
      info.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
    } else {
      info = (RealName) ResponseParser.parseResponse(ApiConstants.actionVnRealName, respString);
    }
    return info;
  }

  /**
   * The Google login reply comes back as an AppleStatus bean, so callers read it through that
   * type.
   */
  public static AppleStatus googleLogin(Map<String, String> map) throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_GOOGLE_LOGIN"),
        ApiConstants.actionGoogleLogin);
    String respString = ApiPoster.post(map, ApiConstants.actionGoogleLogin);
    if (TextUtils.isEmpty(respString)) {
      AppleStatus returninfo = new AppleStatus();
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      returninfo.setCode(10001);
      return returninfo;
    }
    return (AppleStatus) ResponseParser.parseResponse(ApiConstants.actionGoogleLogin, respString);
  }

  public static AccountRegisterData accountRegister(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_ACCOUNT_REGISTER"),
        ApiConstants.actionAccountRegister);
    String respString = ApiPoster.post(map, ApiConstants.actionAccountRegister);

    AccountRegisterData info;

    // Builds the same 10001 bean as the early-return methods, through an if/else with a single
    // return instead.
    if (TextUtils.isEmpty(respString) || respString.equals("")) {
      info = new AccountRegisterData();
      info.setCode(10001);
      info.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
    } else {
      info = (AccountRegisterData) ResponseParser.parseResponse(ApiConstants.actionAccountRegister,
          respString);
    }
    return info;
  }

  /**
   * 创建订单
   *
   * @param param 参数列表
   */
  public static CreateOrderBean createOrder(Map<String, String> param, String payType, String reduce)
      throws UnsupportedEncodingException {
    // The caller's entries are copied into a fresh HashMap so the added fields and sign never
    // modify param. A key in param that matches one of the common field names below is overwritten
    // by the common value.
    Map<String, String> map = new HashMap<>();
    map.putAll(param);
    map.put("project_id", commonParameter.getProjectId());
    map.put("app_id", commonParameter.getAppId());
    map.put("dev_str",
        Util.getImei(LeLanSDK.getInstance().getContext()));
    map.put("sdk_ver", commonParameter.getSdkVer());
    map.put("language",
        SystemUtil.getLocalLanguageAdaptServerType(LeLanSDK.getInstance().getContext()));
    // Seconds, not milliseconds: 1700000000123 ms becomes 1700000000 after the integer division.
    long ts = System.currentTimeMillis() / 1000;
    map.put("ts", "" + ts);
    CommonParameter currentParameter =
        LeLanSDK.getInstance().getCommonParameter();

    // An empty or null channel id in the current common parameter falls back to
    // LeLanConfig.channel_id, which the empty-string prefix turns into a String.
    if (TextUtils.isEmpty(currentParameter.getChannel_id())) {
      map.put("channel_id", "" + LeLanConfig.channel_id);
    } else {
      map.put("channel_id", currentParameter.getChannel_id());
    }
    map.put("ip", IPUtils.getIPAddress(LeLanSDK.getInstance().getContext()));
    map.put("app_type", "1");
    // getIMEI is called twice. A null or empty result is stored as an empty string, so this key
    // never carries null into the signing step.
    map.put("imei",
        TextUtils.isEmpty(MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext())) ? ""
            : MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext()));
    map.put("android_id",
        com.example.sdklibrary.utils.Util.getAndroidID(LeLanSDK.getInstance().getContext()));
    // The GAID and referrer are read back from shared preferences with "" passed as the default.
    // String.valueOf turns whatever is stored into text.
    map.put("gps_adid", String.valueOf(
        SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_gaid", "")));
    map.put("referrer", String.valueOf(
        SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_referrer", "")));
    map.put("user_agent", SystemUtil.getUserAgent());
    map.put("os_ver", SystemUtil.getSystemVersion());
    map.put("model", SystemUtil.getSystemModel());
    map.put("network", "" + NetAssistUtil.getNetworkType(LeLanSDK.getInstance().getContext()));
    map.put("manufacturer", SystemUtil.getDeviceBrand());

    LeLanLog.d("LeLanProxy " + "commonParmeter=" + currentParameter.toString());
    LeLanLog.d("LeLanProxy " + "URLSortAndEncode.encrypt " + map.keySet());
    // The signing string is built from every field put in the map so far. The %2A replacement
    // turns a percent-encoded asterisk back into a literal '*', so the string that is signed has
    // '*' in it.
    String str = URLSortAndEncode.encrypt(map);
    if (str.contains("%2A")) {
      str = str.replace("%2A", "*");
    }
    // The sign is computed natively from that string and the app secret of the freshly read common
    // parameter, then stored under the sign key.
    String sign = NativeUtils.getSign(LeLanSDK.getInstance().getContext(), str,
        currentParameter.getApp_secret());
    map.put("sign", sign);
    LeLanLog.d("LeLanProxy " + "sign " + sign);

    // p_type and reduce are put after the sign is computed, so they are sent but are not part of
    // the signed string. Moving these two lines above the encrypt call would change the sign.
    map.put("p_type", payType);
    map.put("reduce", reduce);
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_CREATE_ORDER"),
        ApiConstants.actionCreateOrder);
    // This request uses HttpPoster.httpPost with the signed map, not ApiPoster.post.
    String respString = HttpPoster.httpPost(ApiConstants.actionCreateOrder, map);

    Log.e("creadOrder", "WebServerApi.ACTION_CREATE_ORDER" + ApiConstants.actionCreateOrder);
    Log.e("creadOrder", "params" + map.keySet().toString());
    Log.e("creadOrder", "LeLanProxy " + "WebServerApi.ACTION_CREATE_ORDER result" + respString);

    // An empty reply gives the 10001 bean; otherwise the reply is parsed under actionCreateOrder.
    if (TextUtils.isEmpty(respString)) {
      CreateOrderBean returninfo = new CreateOrderBean();
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      returninfo.setCode(10001);
      return returninfo;
    }
    return (CreateOrderBean) ResponseParser.parseResponse(ApiConstants.actionCreateOrder, respString);
  }

  /**
   * 初始化
   */
  public static LeLanInitInfo initSdk() throws UnsupportedEncodingException {
    new LeLanInitInfoBuilder().createLeLanInitInfo();
    // Only six base fields are signed here: project_id, app_id, dev_str, sdk_ver, language and ts.
    // Unlike createOrder, no channel or device details are sent.
    Map<String, String> map = new HashMap<>();
    map.put("project_id", commonParameter.getProjectId());
    map.put("app_id", commonParameter.getAppId());
    map.put("dev_str",
        com.example.sdklibrary.utils.Util.getImei(LeLanSDK.getInstance().getContext()));
    map.put("sdk_ver", commonParameter.getSdkVer());
    map.put("language",
        SystemUtil.getLocalLanguageAdaptServerType(LeLanSDK.getInstance().getContext()));
    long ts = System.currentTimeMillis() / 1000;
    map.put("ts", "" + ts);
    String str = URLSortAndEncode.encrypt(map);
    if (str.contains("%2A")) {
      str = str.replace("%2A", "*");
    }
    // Signed with the app secret from the static commonParameter, not from a fresh
    // getCommonParameter() call.
    String sign = NativeUtils.getSign(LeLanSDK.getInstance().getContext(), str,
        commonParameter.getApp_secret());
    map.put("sign", sign);
    // This logged string is rebuilt after sign has been added to the map, so it is not the string
    // that was signed.
    LeLanLog.d("LeLanProxy " + "URLSortAndEncode.encrypt "
        + URLSortAndEncode.encrypt(map));
    String respString = HttpPoster.httpPost(ApiConstants.actionInit, map);
    LeLanLog.d("LeLanProxy " + "WebServerApi.ACTION_INIT result =" + respString);
    LeLanInitInfo getInitInfo;
    // The failure bean is built through LeLanInitInfoBuilder with result false as well as code
    // 10001 and the localized message.
    if (TextUtils.isEmpty(respString) || respString.equals("")) {
      getInitInfo = new LeLanInitInfoBuilder().setCode(10001)
          .setResult(false)
          .setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(),
              "syhw_server_exection_data_error"))
          .createLeLanInitInfo();
    } else {
      getInitInfo = (LeLanInitInfo) ResponseParser.parseResponse(ApiConstants.actionInit, respString);
    }
    return getInitInfo;
  }

  /**
   * 按登录类型登录
   */
  public static LoginData login(Map<String, String> map, int loginType)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_ACCOUNT_LOGOUT"),
        ApiConstants.actionAccountLogout);
    LoginData info;
    String str;
    // loginType picks both the endpoint and the parser key. 0 posts to actionAccountLogout, and 1,
    // 2 and 3 post to actionLogin1, actionLogin2 and actionLogin3. Each reply is parsed under the
    // same constant it was posted to.
    if (loginType == 0) {
      str = ApiPoster.post(map, ApiConstants.actionAccountLogout);
      Log.e("LeLanProxy", "alllogin: result  >>>  " + str);
      if (TextUtils.isEmpty(str) || str.equals("")) {
        info = new LoginData();
        info.setCode(10001);
        info.setMessage(
            LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      } else {
        info = (LoginData) ResponseParser.parseResponse(ApiConstants.actionAccountLogout, str);
      }
    } else if (loginType == 1) {
      str = ApiPoster.post(map, ApiConstants.actionLogin1);
      if (TextUtils.isEmpty(str) || str.equals("")) {
        info = new LoginData();
        info.setCode(10001);
        info.setMessage(
            LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      } else {
        info = (LoginData) ResponseParser.parseResponse(ApiConstants.actionLogin1, str);
      }
    } else if (loginType == 2) {
      str = ApiPoster.post(map, ApiConstants.actionLogin2);
      if (TextUtils.isEmpty(str) || str.equals("")) {
        info = new LoginData();
        info.setCode(10001);
        info.setMessage(
            LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      } else {
        info = (LoginData) ResponseParser.parseResponse(ApiConstants.actionLogin2, str);
      }
    } else if (loginType == 3) {
      str = ApiPoster.post(map, ApiConstants.actionLogin3);
      if (TextUtils.isEmpty(str) || str.equals("")) {
        info = new LoginData();
        info.setMessage(
            LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        info.setCode(10001);
      } else {
        info = (LoginData) ResponseParser.parseResponse(ApiConstants.actionLogin3, str);
      }
    } else {
      // Any other loginType, such as 4 or -1, sends no request and returns the 10001 bean at once.
      info = new LoginData();
      info.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      info.setCode(10001);
    }
    return info;
  }

  /**
   * 设备登录
   */
  public static LoginData deviceLogin(Map<String, String> map) throws UnsupportedEncodingException {
    // Logs the static common parameter before the request.
    LeLanLog.d("LeLanProxy " + "commonParmeter=" + commonParameter.toString());
    LeLanLogHelper.logMessage(new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_DEVICE_LOGIN"),
        ApiConstants.actionDeviceLogin);
    LoginData info;
    String str = ApiPoster.post(map, ApiConstants.actionDeviceLogin);
    Log.e("LeLanProxy", "alllogin: result  >>>  " + str);
    if (TextUtils.isEmpty(str) || str.equals("")) {
      info = new LoginData();
      info.setCode(10001);
      info.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
    } else {
      // The reply is parsed under actionLogin3, the key login uses for loginType 3, while the post
      // went to actionDeviceLogin.
      info = (LoginData) ResponseParser.parseResponse(ApiConstants.actionLogin3, str);
    }
    return info;
  }

  public static TranslationInfo getGoogleTranslation(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_GOOGLE_TRANSLATION"),
        ApiConstants.actionGoogleTranslation);
    String result = ApiPoster.post(map, ApiConstants.actionGoogleTranslation);
    TranslationInfo getTranslationInfo;
    LeLanLog.d("LeLanProxy "
        + "WebServerApi.ACTION_GOOGLE_TRANSLATION result"
        + result);
    try {
      Gson gson = new Gson();
      // Gson returns null for a null or empty result, and that null is returned as is. Only
      // malformed JSON throws and leads to the 10001 bean.
      getTranslationInfo = gson.fromJson(result, TranslationInfo.class);
    } catch (Exception e) {
      getTranslationInfo = new TranslationInfo();
      getTranslationInfo.setCode(10001);
      getTranslationInfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
    }
    return getTranslationInfo;
  }

  /**
   * 图形验证码: data.captcha is the image as "data:image/png;base64,..."
   */
  public static NumberVerifyInfo getCaptcha(Map<String, String> map) throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_CAPTCHA"),
        ApiConstants.actionCaptcha);
    String result = ApiPoster.post(map, ApiConstants.actionCaptcha);
    NumberVerifyInfo info;
    try {
      // As in getGoogleTranslation, an empty result comes back as null, and only a Gson exception
      // gives the 10001 bean.
      info = new Gson().fromJson(result, NumberVerifyInfo.class);
    } catch (Exception e) {
      info = new NumberVerifyInfo();
      info.setCode(10001);
      info.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
    }
    return info;
  }

  /**
   * 预约提交
   */
  public static Allbackinfo appointmentSubmit(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_APPOINTMENT_SUBMIT"),
        ApiConstants.actionAppointmentSubmit);
    String result = ApiPoster.post(map, ApiConstants.actionAppointmentSubmit);
    Allbackinfo getallbackinfo;
    LeLanLog.d("LeLanProxy "
        + "WebServerApi.ACTION_APPOINTMENT_SUBMIT result"
        + result);
    try {
      Gson gson = new Gson();
      // The reply is read straight into Allbackinfo by Gson, not through ResponseParser. A null or
      // empty result returns null, and malformed JSON gives the 10001 bean.
      getallbackinfo = gson.fromJson(result, Allbackinfo.class);
    } catch (Exception e) {
      getallbackinfo = new Allbackinfo();
      getallbackinfo.setCode(10001);
      getallbackinfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
    }
    return getallbackinfo;
  }

  /**
   * 获取验证码（特殊接口）
   */
  public static Allbackinfo specialGetVerifyCode(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(new StringBuilder(
            "LeLanProxy " + "WebServerApi.ACTION_SPECIAL_GET_VERIFY_CODE"),
        ApiConstants.actionSpecialGetVerifyCode);
    String respString = ApiPoster.post(map, ApiConstants.actionSpecialGetVerifyCode);

    Allbackinfo returninfo;
    if (TextUtils.isEmpty(respString) || respString.equals("")) {
      returninfo = new Allbackinfo();
      returninfo.setCode(10001);
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
    } else {
      // Parsed under allBakInfoKey, the generic Allbackinfo key that verifyToken and getVerifyCode
      // also use, not under the action it was posted to.
      returninfo = (Allbackinfo) ResponseParser.parseResponse(ApiConstants.allBakInfoKey,
          respString);
    }
    return returninfo;
  }

  /**
   * 实名认证
   */
  public static AuthenticationInfo realName(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_REAL_NAME"),
        ApiConstants.actionRealName);
    String respString = ApiPoster.post(map, ApiConstants.actionRealName);
    // An empty reply returns the 10001 AuthenticationInfo; otherwise the reply is parsed under
    // actionRealName.
    if (TextUtils.isEmpty(respString)) {
      AuthenticationInfo returninfo = new AuthenticationInfo();
      returninfo.setCode(10001);
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      return returninfo;
    }
    return (AuthenticationInfo) ResponseParser.parseResponse(ApiConstants.actionRealName,
        respString);
  }

  /**
   * Facebook登录
   */

  public static LoginData facebookLogin(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_FACEBOOK_LOGIN"),
        ApiConstants.actionFacebookLogin);
    String respString = ApiPoster.post(map, ApiConstants.actionFacebookLogin);

    LoginData returninfo;
    // Same empty-reply fallback, using a LoginData bean; a non-empty reply is parsed under
    // actionFacebookLogin.
    if (TextUtils.isEmpty(respString)) {
      returninfo = new LoginData();
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      returninfo.setCode(10001);
      return returninfo;
    }
    return (LoginData) ResponseParser.parseResponse(ApiConstants.actionFacebookLogin,
        respString);
  }

  /**
   * 预约通知
   */
  public static Allbackinfo appointmentNotify(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_APPOINTMENT_NOTIFY"),
        ApiConstants.actionAppointmentNotify);
    String result = ApiPoster.post(map, ApiConstants.actionAppointmentNotify);
    Allbackinfo getallbackinfo;
    LeLanLog.d("LeLanProxy "
        + "WebServerApi.ACTION_APPOINTMENT_NOTIFY result"
        + result);
    try {
      Gson gson = new Gson();
      // Same Gson handling as appointmentSubmit: null for an empty result, and the 10001 bean for
      // malformed JSON.
      getallbackinfo = gson.fromJson(result, Allbackinfo.class);
    } catch (Exception e) {
      getallbackinfo = new Allbackinfo();
      getallbackinfo.setCode(10001);
      getallbackinfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
    }
    return getallbackinfo;
  }

  /**
   * 判断绑定
   */
  public static BindingAccountListBean judgeBinding(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_JUDGE_BINDING"),
        ApiConstants.actionJudgeBinding);
    String result = ApiPoster.post(map, ApiConstants.actionJudgeBinding);
    BindingAccountListBean getBindingAccountListBean;
    try {
      Gson gson = new Gson();
      // A null or empty result makes Gson return null, which is passed back unchanged.
      getBindingAccountListBean = gson.fromJson(result, BindingAccountListBean.class);
    } catch (Exception e) {
      // On a parse exception this returns a bare BindingAccountListBean with no code or message
      // set, unlike the other Gson-based methods.
      getBindingAccountListBean = new BindingAccountListBean();
    }
    return getBindingAccountListBean;
  }

  /**
   * 判断邮箱绑定
   */
  public static BindingAccount judgeBindingEmail(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_JUDGE_BINDING_EMAIL"),
        ApiConstants.actionJudgeBindingEmail);
    String respString = ApiPoster.post(map, ApiConstants.actionJudgeBindingEmail);

    BindingAccount returninfo;
    // An empty reply returns a BindingAccount carrying 10001; otherwise the reply is parsed under
    // actionJudgeBindingEmail.
    if (TextUtils.isEmpty(respString)) {
      returninfo = new BindingAccount();
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      returninfo.setCode(10001);
      return returninfo;
    }
    return (BindingAccount) ResponseParser.parseResponse(ApiConstants.actionJudgeBindingEmail,
        respString);
  }

  /**
   * 绑定第三方账号
   */
  public static BindingAccount bindThirdAccount(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_BIND_THIRD_ACCOUNT "),
        ApiConstants.actionBindThirdAccount);
    String respString = ApiPoster.post(map, ApiConstants.actionBindThirdAccount);
    // The raw reply is logged before the empty check, so a null reply is logged as the text null.
    LeLanLog.d("LeLanProxy " + "bindingWithEmail result " + respString);
    BindingAccount info;
    if (TextUtils.isEmpty(respString)) {
      info = new BindingAccount();
      info.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      info.setCode(10001);
      return info;
    }
    return (BindingAccount) ResponseParser.parseResponse(ApiConstants.actionBindThirdAccount,
        respString);
  }

  /**
   * token刷新
   */
  public static RefreshToken refreshToken(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_REFRESH_TOKEN"),
        ApiConstants.actionRefreshToken);
    String respString = ApiPoster.post(map, ApiConstants.actionRefreshToken);
    RefreshToken info;

    // Same fallback as accountRegister, built in an if/else; a non-empty reply is parsed under
    // actionRefreshToken.
    if (TextUtils.isEmpty(respString) || respString.equals("")) {
      info = new RefreshToken();
      info.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      info.setCode(10001);
    } else {
      info = (RefreshToken) ResponseParser.parseResponse(ApiConstants.actionRefreshToken,
          respString);
    }
    return info;
  }

  /**
   * 查询MyCard支付交易结果
   */
  public static Allbackinfo returnMycardPayResult(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_RETURE_MYCARD_PAY_RESULE"),
        ApiConstants.actionReturnMycardPayResult);
    String respString = ApiPoster.post(map, ApiConstants.actionReturnMycardPayResult);
    // An empty reply returns the 10001 bean; otherwise the reply is parsed under
    // actionReturnMycardPayResult, which checkOrder also uses.
    if (TextUtils.isEmpty(respString)) {
      Allbackinfo allbackinfo = new Allbackinfo();
      allbackinfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      allbackinfo.setCode(10001);
      return allbackinfo;
    }
    return (Allbackinfo) ResponseParser.parseResponse(ApiConstants.actionReturnMycardPayResult,
        respString);
  }

  /**
   * Posts without logging the action first. An empty reply gives the 10001 bean; otherwise the
   * reply is parsed under actionRequestAccount.
   */
  public static Allbackinfo requestAccount(Map<String, String> map)
      throws UnsupportedEncodingException {
    String respString = ApiPoster.post(map, ApiConstants.actionRequestAccount);

    Allbackinfo returninfo;
    if (TextUtils.isEmpty(respString)) {
      returninfo = new Allbackinfo();
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      returninfo.setCode(10001);
      return returninfo;
    }
    return (Allbackinfo) ResponseParser.parseResponse(ApiConstants.actionRequestAccount, respString);
  }

  /**
   * 绑定SY账号
   */
  public static LoginData bindSyAccount(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_BINDING_SY_ACCOUNT"),
        ApiConstants.actionBindingSyAccount);
    // The reply type is LoginData, so a successful binding comes back in the same bean type as the
    // login calls.
    String respString = ApiPoster.post(map, ApiConstants.actionBindingSyAccount);
    LoginData returninfo;
    if (TextUtils.isEmpty(respString)) {
      returninfo = new LoginData();
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      returninfo.setCode(10001);
      return returninfo;
    }
    return (LoginData) ResponseParser.parseResponse(ApiConstants.actionBindingSyAccount, respString);
  }

  /**
   * 修改密码
   */
  public static ResetPwdInfo modifyPassword(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_MODIFY_PASSWORD"),
        ApiConstants.actionModifyPassword);
    // An empty reply returns a ResetPwdInfo carrying 10001; otherwise the reply is parsed under
    // actionModifyPassword.
    String respString = ApiPoster.post(map, ApiConstants.actionModifyPassword);
    ResetPwdInfo info;
    if (TextUtils.isEmpty(respString)) {
      info = new ResetPwdInfo();
      info.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      info.setCode(10001);
      return info;
    }
    return (ResetPwdInfo) ResponseParser.parseResponse(ApiConstants.actionModifyPassword,
        respString);
  }

  /**
   * token校验
   */
  public static Allbackinfo verifyToken(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLog.d("LeLanProxy " + "commonParmeter=" + commonParameter.toString());
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_VERIFY_TOKEN  "),
        ApiConstants.actionVerifyToken);
    // The post goes to actionVerifyTokenRequest while the log entry above names actionVerifyToken.
    // The reply is parsed under allBakInfoKey.
    String respString = ApiPoster.post(map, ApiConstants.actionVerifyTokenRequest);
    LeLanLog.d("getfacilityinfo  result   >>>>>  " + respString);
    Allbackinfo returninfo;
    if (TextUtils.isEmpty(respString)) {
      returninfo = new Allbackinfo();
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      returninfo.setCode(10001);
      return returninfo;
    }
    return (Allbackinfo) ResponseParser.parseResponse(ApiConstants.allBakInfoKey, respString);
  }

  /**
   * 通过邮箱修改密码
   */
  public static ResetPwdInfo modifyPasswordWithEmail(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(new StringBuilder(
            "LeLanProxy " + "WebServerApi.ACTION_MODIFY_PASSWORD_WITH_EMAIL"),
        ApiConstants.actionModifyPasswordWithEmail);
    // Same pattern as modifyPassword, with actionModifyPasswordWithEmail used for both the post
    // and the parse.
    String respString = ApiPoster.post(map, ApiConstants.actionModifyPasswordWithEmail);
    ResetPwdInfo info;
    if (TextUtils.isEmpty(respString)) {
      info = new ResetPwdInfo();
      info.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      info.setCode(10001);
      return info;
    }
    return (ResetPwdInfo) ResponseParser.parseResponse(ApiConstants.actionModifyPasswordWithEmail,
        respString);
  }

  /**
   * 获取邮箱验证码
   */
  public static Allbackinfo getVerifyCodeWithEmail(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(new StringBuilder(
            "LeLanProxy " + "WebServerApi.ACTION_GET_VERIFY_CODE_WITH_EMAIL"),
        ApiConstants.actionGetVerifyCodeWithEmail);
    // An empty reply gives the 10001 bean; otherwise the reply is parsed under
    // actionGetVerifyCodeWithEmail.
    String respString = ApiPoster.post(map, ApiConstants.actionGetVerifyCodeWithEmail);
    Allbackinfo returninfo;

    if (TextUtils.isEmpty(respString)) {
      returninfo = new Allbackinfo();
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      returninfo.setCode(10001);
      return returninfo;
    }
    return (Allbackinfo) ResponseParser.parseResponse(ApiConstants.actionGetVerifyCodeWithEmail,
        respString);
  }

  /**
   * 获取验证码
   */
  public static Allbackinfo getVerifyCode(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_GET_VERIFY_CODE"),
        ApiConstants.actionSpecialGetVerifyCode);
    // The post goes to actionGetVerifyCode, while the log entry above names
    // actionSpecialGetVerifyCode. The reply is parsed under allBakInfoKey, as in
    // specialGetVerifyCode.
    String respString = ApiPoster.post(map, ApiConstants.actionGetVerifyCode);

    Allbackinfo returninfo;

    if (TextUtils.isEmpty(respString) || respString.equals("")) {
      returninfo = new Allbackinfo();
      returninfo.setCode(10001);
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
    } else {
      returninfo = (Allbackinfo) ResponseParser.parseResponse(ApiConstants.allBakInfoKey,
          respString);
    }
    return returninfo;
  }

  /**
   * 绑定手机号
   */
  public static Bindphone phoneBinding(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(
        new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_PHONE_BINDING"),
        ApiConstants.actionPhoneBinding);
    // An empty reply gives a Bindphone carrying 10001; otherwise the reply is parsed under
    // actionPhoneBinding.
    String respString = ApiPoster.post(map, ApiConstants.actionPhoneBinding);
    Bindphone info;

    if (TextUtils.isEmpty(respString) || respString.equals("")) {
      info = new Bindphone();
      info.setCode(10001);
      info.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
    } else {
      info = (Bindphone) ResponseParser.parseResponse(ApiConstants.actionPhoneBinding,
          respString);
    }
    return info;
  }

  /**
   * 验证订单
   */
  public static Allbackinfo checkOrder(Map<String, String> map)
      throws UnsupportedEncodingException {
    LeLanLogHelper.logMessage(new StringBuilder("LeLanProxy " + "WebServerApi.ACTION_CHECK_ORDER"),
        ApiConstants.actionCheckOrder);
    String respString = ApiPoster.post(map, ApiConstants.actionCheckOrder);
    if (TextUtils.isEmpty(respString)) {
      Allbackinfo returninfo = new Allbackinfo();
      returninfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      returninfo.setCode(10001);
      return returninfo;
    }
    // The reply is parsed under actionReturnMycardPayResult, the key returnMycardPayResult uses,
    // while the post went to actionCheckOrder.
    return (Allbackinfo) ResponseParser.parseResponse(ApiConstants.actionReturnMycardPayResult,
        respString);
  }

  /**
   * Google登录
   */

  public static LoginData googleAuth(Map<String, String> map) throws UnsupportedEncodingException {
    LeLanLog.d("LeLanProxy " + "WebServerApi.ACTION_GOOGLE_LOGIN"
        + ApiConstants.actionGoogleAuth);
    // The whole request map, values included, is written to the debug log before the post.
    LeLanLog.d("LeLanProxy " + "WebServerApi.ACTION_GOOGLE_LOGIN result:"
        + map.toString());
    String result = ApiPoster.post(map, ApiConstants.actionGoogleAuth);
    LeLanLog.d("LeLanProxy " + "WebServerApi.ACTION_GOOGLE_LOGIN result:" + result);
    LoginData getloginInfo;
    if (TextUtils.isEmpty(result)) {
      getloginInfo = new LoginData();
      getloginInfo.setMessage(
          LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
      getloginInfo.setCode(10001);
      return getloginInfo;
    }
    // A non-empty reply is parsed under actionGoogleAuth, the same constant used for the post.
    getloginInfo = (LoginData) ResponseParser.parseResponse(ApiConstants.actionGoogleAuth, result);
    return getloginInfo;
  }
}
