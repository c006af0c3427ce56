/*
 * Turns the JSON text of server responses into the SDK's bean objects, with one static method per
 * response kind. Each method rejects empty input, parses the text with org.json and copies the
 * top-level "code" and "message" into the shared static fields. If the code is 0, it reads the
 * "data" object into a nested DataBean on the bean; otherwise the bean carries only code and
 * message. Most methods return Object: the bean when parsing succeeds, a JSONObject when an
 * exception is caught, and null for empty input. parseLeLanInitInfo instead returns a built
 * LeLanInitInfo or null, and parseAnnouncement also writes its result into LeLanConfig's static
 * fields.
 */
package api;

import android.text.TextUtils;

import com.example.sdklibrary.bean.AccountRegisterData;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.Announcement;
import com.example.sdklibrary.bean.Antiaddiction;
import com.example.sdklibrary.bean.AppleStatus;
import com.example.sdklibrary.bean.AuthenticationInfo;
import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.bean.BindingAccountListBean;
import com.example.sdklibrary.bean.Bindphone;
import com.example.sdklibrary.bean.BrainTreeTokenInfo;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.GoodIdsInfo;
import com.example.sdklibrary.bean.LeLanInitInfo;
import com.example.sdklibrary.bean.LeLanInitInfoBuilder;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.RealName;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Only static methods are declared here, so callers use the class directly and never create one.
 * The code and message fields are the only state shared between calls.
 */
public final class JsonConversion {

    /**
     * Holds the "code" of the most recently parsed response. Every parse method except the
     * empty-input paths overwrites it, so 1000 is seen only before the first parse.
     */
    public static int code = 1000;
    /**
     * Holds the "message" of the most recently parsed response and is overwritten together with
     * code. Reading both together reflects the last call made by any method.
     */
    public static String message = "fail";


    /**
     * Reads a Braintree client-token response. On code 0 with a "data" object, it wraps
     * data.braintreeClientToken in a DataBean. Any other code, or a missing data object, gives a
     * BrainTreeTokenInfo holding only code and message. Empty input returns null.
     */
    public static Object parseBraintreeToken(String json){
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            BrainTreeTokenInfo brainTreeTokenInfo = new BrainTreeTokenInfo();
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optInt gives 0 when "code" is absent or not numeric, so a response without a
                // code takes the same branch as a successful one.
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    // optJSONObject returns null when "data" is missing or is not an object (for
                    // example an array or a string). That null is what the check below guards
                    // against.
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if (data != null) {
                        BrainTreeTokenInfo.DataBean  dataBean = new BrainTreeTokenInfo.DataBean ();
                        // optString yields "" rather than null for a missing key, so the DataBean
                        // always receives a non-null token string.
                        dataBean.setBraintreeClientToken(data.optString("braintreeClientToken"));

                        brainTreeTokenInfo.setCode(code);
                        brainTreeTokenInfo.setMessage(message);
                        brainTreeTokenInfo.setData(dataBean);
                    } else {
                        brainTreeTokenInfo.setCode(code);
                        brainTreeTokenInfo.setMessage(message);
                    }

                    return brainTreeTokenInfo;

                } else {
                    brainTreeTokenInfo.setCode(code);
                    brainTreeTokenInfo.setMessage(message);
                    return brainTreeTokenInfo;
                }
            } catch (Exception e) {
                // A JSONException from malformed text lands here after logging. The code and
                // message fields keep whatever was assigned before the failure.
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Reached only through the catch. It returns the empty JSONObject created above, or
            // the response's data object if the failure happened after it was read, so the caller
            // gets a JSONObject rather than a BrainTreeTokenInfo.
            return data;
        }else{
            return null;
        }
    }

    /**
     * Reads an age/real-name verification response into AuthenticationInfo. On code 0 with data,
     * it fills a DataBean with age and is_real. Otherwise only code and message are set.
     */
    public static Object parseAuthentication(String json){
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            AuthenticationInfo authenticationInfo = new AuthenticationInfo();
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if (data != null) {
                        authenticationInfo.setCode(code);
                        authenticationInfo.setMessage(message);
                        AuthenticationInfo.DataBean dataBean = new AuthenticationInfo.DataBean();
                        // optInt and optBoolean fall back to 0 and false for missing or mistyped
                        // keys. A response lacking both therefore reads as age 0 and not verified.
                        dataBean.setAge(data.optInt("age"));
                        dataBean.setIs_real(data.optBoolean("is_real"));
                        authenticationInfo.setData(dataBean);
                    } else {
                        authenticationInfo.setCode(code);
                        authenticationInfo.setMessage(message);
                    }

                    return authenticationInfo;

                } else {
                    authenticationInfo.setCode(code);
                    authenticationInfo.setMessage(message);
                    return authenticationInfo;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Only the catch path reaches this line, and it returns a JSONObject in place of the
            // AuthenticationInfo bean.
            return data;
        }else{
            return null;
        }
    }

    /**
     * Reads an order-creation response. When code is 0 and data is present, the bean's DataBean
     * carries data.order_id as a string; a numeric id is converted to its text by optString.
     */
    public static Object parseCreateOrder(String json){
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            CreateOrderBean createOrderBean = new CreateOrderBean();
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if (data != null) {
                        createOrderBean.setCode(code);
                        createOrderBean.setMessage(message);
                        CreateOrderBean.DataBean dataBean = new CreateOrderBean.DataBean();
                        // A missing order_id becomes "", so a caller sees an empty id rather than
                        // null when the server omits it.
                        dataBean.setOrder_id(data.optString("order_id"));
                        createOrderBean.setData(dataBean);
                    } else {
                        createOrderBean.setCode(code);
                        createOrderBean.setMessage(message);
                    }

                    return createOrderBean;

                } else {
                    createOrderBean.setCode(code);
                    createOrderBean.setMessage(message);
                    return createOrderBean;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Only the catch path reaches this line, and it returns a JSONObject instead of a
            // CreateOrderBean.
            return data;
        }else{
            return null;
        }
    }

    /**
     * Reads the product list response. The "product_id" array and the "area_product_price" array
     * are each turned back into JSON text and then deserialised with Gson into Java lists on the
     * DataBean.
     */
    public static Object parseGoodIds(String json){
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            GoodIdsInfo goodIdsInfo = new GoodIdsInfo();
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if (data != null) {
                        // Builds a separate JSONObject from the text of data, so the reads below
                        // work on a fresh object rather than on the one inside the response.
                        JSONObject datajsonObject = new JSONObject(data.toString());
                        //得到原始数据
                        String goodids = datajsonObject.optString("product_id");
                        // optString on an array value returns that array's JSON text, for example
                        // ["a","b"]. That text is what Gson parses below; a missing key gives "".
                        String amount = datajsonObject.optString("area_product_price");

                        LeLanLog.d("JSONConversion jsonToSDKConfig goodids=" + goodids);

                        // TypeTokens keep the generic element type at runtime so Gson can build a
                        // List<String> and a List<Object>. Without them Gson would only see a raw
                        // List.
                        Type type = new TypeToken<List<String>>() {}.getType();
                        Type type2 = new TypeToken<List<Object>>() {}.getType();

                        Gson gson = new Gson();
                        // For text ["a","b"] this gives a two-element list. For the "" produced by
                        // a missing key, Gson returns null, so the DataBean then holds a null
                        // list.
                        List<String> product_ids = gson.fromJson(goodids, type);
                        // Because the element type is Object, Gson stores JSON numbers as Double
                        // and nested objects as maps. A price of 6 is therefore read back as 6.0.
                        List<Object> area_product_price = gson.fromJson(amount, type2);

                        GoodIdsInfo.DataBean dataBean = new GoodIdsInfo.DataBean();
                        dataBean.setProduct_id(product_ids);
                        dataBean.setArea_product_price(area_product_price);

                        goodIdsInfo.setCode(code);
                        goodIdsInfo.setMessage(message);
                        goodIdsInfo.setData(dataBean);
                    } else {
                        goodIdsInfo.setCode(code);
                        goodIdsInfo.setMessage(message);
                    }

                    return goodIdsInfo;

                } else {
                    goodIdsInfo.setCode(code);
                    goodIdsInfo.setMessage(message);
                    return goodIdsInfo;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Only the catch path reaches this line. If Gson threw after data was read, the
            // response's data object is returned here rather than an empty one.
            return data;
        }else{
            return null;
        }
    }

    /**
     * Builds LeLanInitInfo from the SDK initialisation response through LeLanInitInfoBuilder. The
     * builder is given code 1, message "success" and result true on success, or the server's code
     * and message with result false otherwise. It returns null both for empty input and when an
     * exception is caught.
     */
    public static LeLanInitInfo parseLeLanInitInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            LeLanInitInfoBuilder leLanInitInfoBuilder = null;
            LeLanLog.e("jsonConverToLeLanInfo data=" + data);
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                data = jsonObject.optJSONObject("data");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                // The builder is created only in one of the two branches below. An exception
                // before either branch runs leaves it null, and the catch then returns null
                // instead of calling createLeLanInitInfo.
                if (0 == code && !data.equals("")) {
                    List<String> temp;
                    try {
                        // Flattens the show_login_type array text into a comma list. For example,
                        // ["1","2"] becomes "1,2" once the brackets and quotes are stripped, and
                        // split then gives {"1","2"}. A missing key makes opt return null, so
                        // toString throws and the catch below supplies an empty list.
                        String show_login_type = data.opt("show_login_type").toString().replace("]", "").replace("[", "").replace("\"", "");
                        // An empty array [] strips to "" and takes the else branch, leaving temp
                        // null.
                        if (!TextUtils.isEmpty(show_login_type)) {
                            String[] types = show_login_type.split(",");
                            temp = Arrays.asList(types);
                        } else {
                            // A null temp makes the ArrayList copy below throw, and that catch
                            // turns it into an empty list. As a result, both "no types" cases end
                            // up as an empty list.
                            temp = null;
                        }
                    }catch (Exception e){
                        // Any failure reading or splitting show_login_type falls back to an empty
                        // list rather than aborting initialisation.
                        temp = new ArrayList<>();
                    }
                    ArrayList<String>  showLoginType;
                    try {
                        // Copies the fixed-size list from Arrays.asList into a resizable
                        // ArrayList, which is what setLeLanShowLoginType receives.
                        showLoginType = new ArrayList<String>(temp);
                    }catch (Exception e){
                        showLoginType = new ArrayList<String>();
                    }
                    // On success the builder records code 1 and "success", not the server's 0.
                    // Consumers of LeLanInitInfo therefore see 1 as the success code, while the
                    // static code field holds 0. Every string setting uses optString, so a missing
                    // key becomes "" rather than null.
                    leLanInitInfoBuilder = new LeLanInitInfoBuilder()
                            .setCode(1)
                            .setMessage("success")
                            .setResult(true)
                            .setLelanLogo(data.optString("logo"))
                            .setLelanSuspension(data.optString("suspension"))
                            .setLeLanUserProtocol(data.optString("user_protocol"))
                            .setLeLanAuthName(data.optString("auth_name"))
                            .setLeLanAuthPay(data.optString("auth_pay"))
                            .setLeLanBindPhone(data.optString("bind_phone"))
                            .setLeLanAccountReg(data.optString("account_reg"))
                            .setLeLanPayWarning(data.optString("pay_warning"))
                            .setLeLanFirstPage(data.optString("first_page"))
                            .setLeLanMainTain(data.optString("maintain"))
                            .setLeLanNotice(data.optString("notice"))
                            .setLeLanMainTainBrief(data.optString("maintain_brief"))
                            .setLeLanNoticeBrief(data.optString("notice_brief"))
                            .setLeLanKfQQNumber(data.optString("kf_qq_number"))
                            .setLeLanNoCodeBrief(data.optString("no_code_brief"))
                            .setLeLanCardauthname(data.optString("card_auth_name"))
                            .setLelanHelp(data.optString("help"))
                            .setLeLanShowLoginType(showLoginType)
                            .setLeLanLanguage(data.optString("language"))
                            .setLelanCaptcha(data.optString("captcha"))
                            .setLeLanMailSwitch(data.optString("reg_email_check")) //邮箱验证
                            .setLeLanRealNameSwitch(data.optString("over_age_check")) //实名认证
                            .setLeLanAppleLoginUrl(data.optString("apple_web_login_url"));
                } else {
                    // For a non-zero code, the server's own code and message pass through
                    // unchanged with result false, and none of the data fields are read.
                    leLanInitInfoBuilder = new LeLanInitInfoBuilder()
                            .setCode(code)
                            .setMessage(message)
                            .setResult(false);
                }
                // createLeLanInitInfo turns whichever builder the branch produced into the
                // returned object.
                return leLanInitInfoBuilder.createLeLanInitInfo();
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Reached only after an exception is caught, so a malformed response gives null, the
            // same as empty input.
            return null;
        } else {
            return null;
        }
    }

    /**
     * Reads a login or registration response into LoginData. On code 0 with data, it copies the
     * account identity, token, timestamp, contact details and display settings into a DataBean.
     * Any other code gives only code and message.
     */
    public static Object parseLoginData(String json){
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            LoginData registerOrLoginInfo = new LoginData();
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                    if (0 == code) {
                        LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                        LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                        data = jsonObject.optJSONObject("data");
                        if (data != null && !data.equals("")) {
                            registerOrLoginInfo.setCode(code);
                            registerOrLoginInfo.setMessage(message);
                            LoginData.DataBean dataBean = new LoginData.DataBean();
                            dataBean.setAccount_id(data.optString("account_id"));
                            String is_real = data.optString("is_real");
                            // is_real is read as text and counts as verified only when it equals
                            // "1". An absent value, or a JSON true (which optString renders as
                            // "true"), both give false.
                            dataBean.setIs_real("1".equals(is_real));
                            dataBean.setName(data.optString("name"));
                            dataBean.setPhone_number(data.optString("phone_number"));
                            dataBean.setTick(data.optString("tick"));
                            dataBean.setTs(data.optString("ts"));
                            dataBean.setToken(data.optString("token"));
                            dataBean.setUser_type(data.optString("user_type"));
                            dataBean.setEmail(data.optString("email"));
                            // is_reg_login is read with optBoolean, so it must arrive as a boolean
                            // or as the strings "true"/"false"; anything else reads as false.
                            dataBean.setIs_reg_login(data.optBoolean("is_reg_login"));
                            dataBean.setHas_chacc(data.optString("has_chacc"));
                            dataBean.setNickName(data.optString("nickname"));
                            // Here show_login_type is read as a single int, with 0 when it is
                            // missing or not numeric. parseLeLanInitInfo reads a key of the same
                            // name as a list of strings.
                            dataBean.setShowLoginType(data.optInt("show_login_type"));
                            dataBean.setShowName(data.optString("show_name"));
                            registerOrLoginInfo.setData(dataBean);
                        } else {
                            registerOrLoginInfo.setCode(code);
                            registerOrLoginInfo.setMessage(message);
                        }
                        return registerOrLoginInfo;
                    } else {
                        registerOrLoginInfo.setMessage(message);
                        registerOrLoginInfo.setCode(code);
                        return registerOrLoginInfo;
                    }
                } catch (Exception e) {
                    LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Only the catch path reaches this line, and it returns a JSONObject in place of the
            // LoginData bean.
            return data;
        }else{
            return null;
        }
    }

    /**
     * Reads an account-binding response. When code is 0 and data is present, only data.email is
     * kept, on the BindingAccount DataBean.
     */
    public static Object parseBindingAccount(String json){
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            BindingAccount bindingAccount = new BindingAccount();
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if (data != null) {
                        bindingAccount.setCode(code);
                        bindingAccount.setMessage(message);
                        BindingAccount.DataBean dataBean = new BindingAccount.DataBean();
                        dataBean.setEmail(data.optString("email"));
                        bindingAccount.setData(dataBean);
                    } else {
                        bindingAccount.setCode(code);
                        bindingAccount.setMessage(message);
                    }

                    return bindingAccount;

                } else {
                    bindingAccount.setCode(code);
                    bindingAccount.setMessage(message);
                    return bindingAccount;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Only the catch path reaches this line, and it returns a JSONObject instead of
            // BindingAccount.
            return data;
        }else{
            return null;
        }
    }

    /**
     * Reads a real-name verification result. On code 0 with data, the DataBean gets age, card_id,
     * card_name and is_real; missing keys become 0, "", "" and false.
     */
    public static Object parseRealName(String json){
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            RealName realName = new RealName();
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if (data != null) {
                        realName.setCode(code);
                        realName.setMessage(message);
                        RealName.DataBean dataBean = new RealName.DataBean();
                        dataBean.setAge(data.optInt("age"));
                        dataBean.setCard_id(data.optString("card_id"));
                        dataBean.setCard_name(data.optString("card_name"));
                        dataBean.setIs_real(data.optBoolean("is_real"));
                        realName.setData(dataBean);
                    } else {
                        realName.setCode(code);
                        realName.setMessage(message);
                    }

                    return realName;

                } else {
                    realName.setCode(code);
                    realName.setMessage(message);
                    return realName;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Only the catch path reaches this line, and it returns a JSONObject instead of
            // RealName.
            return data;
        }else{
            return null;
        }
    }
    /**
     * Reads a response where only the status matters. Code and message are copied into Allbackinfo
     * for every code, with no branch on success and no reading of "data".
     */
    public static Object parseAllback(String json){
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            Allbackinfo allbackinfo=new Allbackinfo();
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                    allbackinfo.setCode(code);
                    allbackinfo.setMessage(message);
                    return allbackinfo;
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Reached only when the JSONObject constructor throws on malformed text. The empty
            // JSONObject from above is returned.
            return data;
        }else{
            return null;
        }
    }



    /**
     * Reads the bound-account list response. Unlike most methods here, it has no empty-input
     * guard, so empty or null text goes straight to the JSONObject constructor.
     */
    public static Object parseBindingAccountList(String json){
        JSONObject data = new JSONObject();
        BindingAccountListBean bindingAccountListBean = new BindingAccountListBean();
        try {
            // Any exception thrown here for empty or malformed text is caught below, and the empty
            // JSONObject is returned.
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.optInt("code");
            message = jsonObject.optString("message");
            if (0 == code) {
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                data = jsonObject.optJSONObject("data");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                if (data != null) {
                    bindingAccountListBean.setCode(code);
                    bindingAccountListBean.setMessage(message);
                    // data is only checked for presence. When it exists, the bean receives a new
                    // empty list and no entries are copied from the response.
                    bindingAccountListBean.setData(new ArrayList<>());
                } else {
                    bindingAccountListBean.setCode(code);
                    bindingAccountListBean.setMessage(message);
                }

                return bindingAccountListBean;

            } else {
                bindingAccountListBean.setCode(code);
                bindingAccountListBean.setMessage(message);
                return bindingAccountListBean;
            }
        } catch (Exception e) {
            LeLanLog.d("JSONConversion converToUser JSONException " + e);
        }
        // Only the catch path reaches this line, and it returns a JSONObject instead of
        // BindingAccountListBean.
        return data;
    }

    /**
     * Reads an account-registration response. Code and message are copied into AccountRegisterData
     * whatever the code, and "data" is not read.
     */
    public static Object parseAccountRegister(String json){
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            AccountRegisterData accountRegisterData = new AccountRegisterData();
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                accountRegisterData.setCode(code);
                accountRegisterData.setMessage(message);
                return accountRegisterData;
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Reached only after a parse failure, and it returns the empty JSONObject.
            return data;
        }else{
            return null;
        }
    }

    /**
     * Reads an announcement response into an Announcement bean and also publishes the title,
     * content and redirect URL through LeLanConfig's static fields, so other code can read them
     * without this return value.
     */
    public static Object parseAnnouncement(String json){
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            Announcement announcement = new Announcement();
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                // The code is stored in LeLanConfig before the success check, so a failure code is
                // recorded there even though no announcement text is updated.
                LeLanConfig.AnnouncementCode = code;
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement message=" + message);
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement data=" + data);
                    if (data != null) {
                        // The LeLanConfig text fields change only on code 0 with a data object. In
                        // every other case they keep the values from an earlier successful call.
                        LeLanConfig.AnnouncementContent = data.optString("content");
                        LeLanConfig.AnnouncementTitle = data.optString("title");
                        LeLanConfig.AnnouncementURL = data.optString("redirect_url");

                        // The bean also carries start_date, end_date and author, which are not
                        // copied into LeLanConfig.
                        announcement.setCode(code);
                        announcement.setMessage(message);
                        announcement.setTitle(data.optString("title"));
                        announcement.setStartTime(data.optString("start_date"));
                        announcement.setEndTime(data.optString("end_date"));
                        announcement.setRedirectUrl(data.optString("redirect_url"));
                        announcement.setContent(data.optString("content"));
                        announcement.setAuthor(data.optString("author"));
                    } else {
                        announcement.setCode(code);
                        announcement.setMessage(message);
                    }

                    return announcement;

                } else {
                    announcement.setCode(code);
                    announcement.setMessage(message);
                    return announcement;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion jsonToAnnouncement JSONException " + e);
            }
            // Only the catch path reaches this line, and it returns a JSONObject instead of
            // Announcement.
            return data;
        }else{
            return null;
        }
    }

    /**
     * Reads a token-refresh response. On code 0 with data, the new data.token is placed on the
     * RefreshToken DataBean, or "" if the key is missing.
     */
    public static Object parseRefreshToken(String json){
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            RefreshToken refreshToken = new RefreshToken();
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if (data != null) {
                        refreshToken.setCode(code);
                        refreshToken.setMessage(message);
                        RefreshToken.DataBean dataBean = new RefreshToken.DataBean();
                        dataBean.setToken(data.optString("token"));
                        refreshToken.setData(dataBean);
                    } else {
                        refreshToken.setCode(code);
                        refreshToken.setMessage(message);
                    }

                    return refreshToken;

                } else {
                    refreshToken.setCode(code);
                    refreshToken.setMessage(message);
                    return refreshToken;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Only the catch path reaches this line, and it returns a JSONObject instead of
            // RefreshToken.
            return data;
        }else{
            return null;
        }
    }

    /**
     * Reads a phone-binding response and keeps data.phone_number on success. Like
     * parseBindingAccountList, it has no empty-input guard before parsing.
     */
    public static Object parseBindphone(String json){
        JSONObject data = new JSONObject();
        Bindphone bindphone = new Bindphone();
        try {
            // Empty or null input is not filtered out first, so any exception thrown here goes to
            // the catch and the empty JSONObject is returned.
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.optInt("code");
            message = jsonObject.optString("message");
            if (0 == code) {
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                data = jsonObject.optJSONObject("data");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                if (data != null) {
                    bindphone.setCode(code);
                    bindphone.setMessage(message);
                    Bindphone.DataBean dataBean= new Bindphone.DataBean();
                    dataBean.setPhone_number(data.optString("phone_number"));
                    bindphone.setData(dataBean);
                } else {
                    bindphone.setCode(code);
                    bindphone.setMessage(message);
                }

                return bindphone;

            } else {
                bindphone.setCode(code);
                bindphone.setMessage(message);
                return bindphone;
            }
        } catch (Exception e) {
            LeLanLog.d("JSONConversion converToUser JSONException " + e);
        }
        // Only the catch path reaches this line, and it returns a JSONObject instead of Bindphone.
        return data;
    }

    /**
     * Reads a password-reset response. On code 0 with data, the DataBean holds data.password as a
     * string.
     */
    public static Object parseResetPwd(String json){
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            ResetPwdInfo resetPwdInfo = new ResetPwdInfo();
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        resetPwdInfo.setCode(code);
                        resetPwdInfo.setMessage(message);
                        ResetPwdInfo.DataBean dataBean = new ResetPwdInfo.DataBean();
                        dataBean.setPassword(data.optString("password"));
                        resetPwdInfo.setData(dataBean);
                    } else {
                        resetPwdInfo.setCode(code);
                        resetPwdInfo.setMessage(message);
                    }

                    return resetPwdInfo;

                } else {
                    resetPwdInfo.setCode(code);
                    resetPwdInfo.setMessage(message);
                    return resetPwdInfo;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Only the catch path reaches this line, and it returns a JSONObject instead of
            // ResetPwdInfo.
            return data;
        }else{
            return null;
        }
    }

    /**
     * Reads an anti-addiction check. On code 0 with data, only the user's age is kept, read as an
     * int with 0 when it is missing or not numeric.
     */
    public static Object parseAntiaddiction(String json){
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            Antiaddiction antiaddiction = new Antiaddiction();
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if (data != null) {
                        antiaddiction.setCode(code);
                        antiaddiction.setMessage(message);
                        Antiaddiction.DataBean dataBean = new Antiaddiction.DataBean();
                        dataBean.setAge(data.optInt("age"));
                        antiaddiction.setData(dataBean);
                    } else {
                        antiaddiction.setCode(code);
                        antiaddiction.setMessage(message);
                    }

                    return antiaddiction;

                } else {
                    antiaddiction.setCode(code);
                    antiaddiction.setMessage(message);
                    return antiaddiction;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Only the catch path reaches this line, and it returns a JSONObject instead of
            // Antiaddiction.
            return data;
        }else{
            return null;
        }
    }

    /**
     * Reads a sign-in status response into AppleStatus. On code 0 with data, it stores user_type,
     * oauth_id and nickname, each as a string that defaults to "".
     */
    public static Object parseAppleStatus(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = new JSONObject();
            AppleStatus appleStatus = new AppleStatus();
            try {
                JSONObject object = new JSONObject(json);
                code = object.optInt("code");
                message = object.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonToAppleStatus code=" + code);
                    LeLanLog.d("JSONConversion jsonToAppleStatus message=" + message);
                    data = object.optJSONObject("data");
                    if (data != null && !data.equals("")) {
                        appleStatus.setCode(code);
                        appleStatus.setMessage(message);
                        AppleStatus.DataBean dataBean = new AppleStatus.DataBean();
                        dataBean.setUserType(data.optString("user_type"));
                        dataBean.setOauthId(data.optString("oauth_id"));
                        dataBean.setNickName(data.optString("nickname"));
                        appleStatus.setData(dataBean);
                    } else {
                        appleStatus.setCode(code);
                        appleStatus.setMessage(message);
                    }
                    return appleStatus;
                } else {
                    appleStatus.setMessage(message);
                    appleStatus.setCode(code);
                    return appleStatus;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion jsonToAppleStatus JSONException " + e);
            }
            // Only the catch path reaches this line, and it returns a JSONObject instead of
            // AppleStatus.
            return data;
        } else {
            return null;
        }
    }
}
