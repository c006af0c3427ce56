/*
 * Forwards game lifecycle and in-game events to the analytics channels reached through LeLanSDK:
 * Firebase, AppsFlyer, TikTok business events, Adjust and Facebook. init copies four boolean
 * switches from SDKParams into static fields, and the reporting methods read them later, so init
 * must run first or every switch stays false. The fixed hooks onActive, onRegister, onLogin and
 * onStartPay each send one named event per enabled channel. onReport parses a JSON string and
 * dispatches on its eventType, also submitting role data through submitExtraData for role
 * creation, role login and level-up.
 */
package com.taldalia.sdk;

import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.UserExtraData;
import com.taldalia.sdk.log.TaldaLiaLog;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {
    /**
     * Channel switches that init only ever sets to true and nothing resets, so a second init call
     * can enable a channel but never disable one.
     */
    private static boolean reportFirebase;
    private static boolean reportAppsflyer;
    /**
     * When true, the four fixed hooks return before sending anything; onReport never reads this
     * switch.
     */
    private static boolean obsoleteReport;
    private static boolean tiktokBusinessReport;

    /**
     * A switch is enabled only when its key is present and the value parses as true, ignoring
     * case, through Boolean.parseBoolean; values such as "1" or "yes" leave it false. An exception
     * is logged, and switches set before it keep their values.
     */
    public static void init(SDKParams params) {
        try {
            if (params.contains("reportFirebase") && params.getBoolean("reportFirebase")) {
                reportFirebase = true;
            }
            if (params.contains("reportAppsflyer") && params.getBoolean("reportAppsflyer")) {
                reportAppsflyer = true;
            }
            if (params.contains("obsoleteReport") && params.getBoolean("obsoleteReport")) {
                obsoleteReport = true;
            }
            if (params.contains("tiktokBusinessReport") && params.getBoolean("tiktokBusinessReport")) {
                tiktokBusinessReport = true;
            }
        }catch (Exception e){
            TaldaLiaLog.d("ReportUtils init error: " + e.getMessage());
        }
    }

    /**
     * Sends first_open to Firebase and af_first_open to AppsFlyer when those switches are on; no
     * TikTok event is sent from this hook.
     */
    public static void onActive() {
        if (obsoleteReport){
            return;
        }
        if (reportFirebase) {
            TaldaLiaLog.d("firebaseLogEvent first_open");
            LeLanSDK.getInstance().firebaseLogEvent("first_open", null);
        }
        if (reportAppsflyer) {
            TaldaLiaLog.d("appsFlyerLogEvent af_first_open");
            LeLanSDK.getInstance().appsFlyerLogEvent("af_first_open", null);
        }
    }

    //注册
    public static void onRegister() {
        if (obsoleteReport){
            return;
        }
        if (reportFirebase) {
            TaldaLiaLog.d("firebaseLogEvent sign_up");
            LeLanSDK.getInstance().firebaseLogEvent("sign_up", null);
        }
        if (reportAppsflyer) {
            TaldaLiaLog.d("appsFlyerLogEvent af_sign_up");
            LeLanSDK.getInstance().appsFlyerLogEvent("af_sign_up", null);
        }
        // TikTok events take a name plus a JSON string of properties; an empty string here means
        // the event carries no properties.
        if (tiktokBusinessReport) {
            LeLanSDK.getInstance().trackTiktokEvent("Registration", "");
        }
    }

    //登陆
    public static void onLogin() {
        if (obsoleteReport){
            return;
        }
        if (reportFirebase) {
            TaldaLiaLog.d("firebaseLogEvent login");
            LeLanSDK.getInstance().firebaseLogEvent("login", null);
        }
        if (reportAppsflyer) {
            TaldaLiaLog.d("appsFlyerLogEvent af_login");
            LeLanSDK.getInstance().appsFlyerLogEvent("af_login", null);
        }
        if (tiktokBusinessReport) {
            LeLanSDK.getInstance().trackTiktokEvent("Login", "");
        }
    }

    /**
     * Checkout start goes only to Firebase and AppsFlyer; the TikTok Checkout event is sent from
     * onReport when eventType is begin_checkout.
     */
    public static void onStartPay() {
        if (obsoleteReport){
            return;
        }
        //开始支付
        if (reportFirebase) {
            TaldaLiaLog.d("firebaseLogEvent begin_checkout");
            LeLanSDK.getInstance().firebaseLogEvent("begin_checkout", null);
        }
        if (reportAppsflyer) {
            TaldaLiaLog.d("appsFlyerLogEvent af_begin_checkout");
            LeLanSDK.getInstance().appsFlyerLogEvent("af_begin_checkout", null);
        }
    }

    /**
     * Parses data once into local strings, then dispatches on eventType. Missing JSON keys read as
     * empty strings through optString. If data is not valid JSON the constructor throws, every
     * field stays empty except payCurrency, and the switch runs the default branch with an empty
     * event name.
     */
    public static void onReport(String data) {
        TaldaLiaLog.d("onReport data: " + data);
        JSONObject jsonObject;
        String eventType = "";
        String serverId = "";
        String serverName = "";
        String roleId = "";
        String roleName = "";
        String roleLevel = "";
        String vip = "";
        String thirdEventName = "";
        String payAmount = "";
        // falls back to USD when the data cannot be parsed
        String payCurrency = "USD";
        try {
            jsonObject = new JSONObject(data);
            eventType = jsonObject.optString("eventType");
            serverId = jsonObject.optString("serverID");
            serverName = jsonObject.optString("serverName");
            roleId = jsonObject.optString("roleID");
            roleName = jsonObject.optString("roleName");
            String roleCTime = jsonObject.optString("roleCTime");
            roleLevel = jsonObject.optString("roleLevel");
            String roleGender = jsonObject.optString("roleGender");
            vip = jsonObject.optString("vip");
            String professionID = jsonObject.optString("professionID");
            String professionName = jsonObject.optString("professionName");
            String moneyNum = jsonObject.optString("moneyNum");
            String power = jsonObject.optString("power");
            String partyName = jsonObject.optString("partyName");
            String dailyActive = jsonObject.optString("dailyActive");
            String innerVersion = jsonObject.optString("innerVersion");

            thirdEventName = jsonObject.optString("thirdEventName");
            payAmount = jsonObject.optString("payAmount");
            payCurrency = jsonObject.optString("payCurrency");

        } catch (Exception e) {
            TaldaLiaLog.d("extEventFunc json error: " + e.getMessage());
        }

        // One try covers every branch, so an exception inside a branch stops it at that point and
        // is only logged; calls made before the exception have already gone out.
        try {
            switch (eventType) {
                case "roleCreate":
                    UserExtraData extraData = new UserExtraData();
                    extraData.setRoleID(roleId);
                    // roleLevel and vip must be decimal integers; an empty or non-numeric value
                    // throws before submitExtraData, so neither the role data nor any channel
                    // event for this case is sent.
                    extraData.setRoleLevel(Integer.parseInt(roleLevel));
                    extraData.setRoleName(roleName);
                    extraData.setServerID(serverId);
                    extraData.setServerName(serverName);
                    extraData.setRoleVipLevel(Integer.parseInt(vip));
                    // Distinguishes role creation in the submitted data from role login (3) and
                    // level-up (4).
                    extraData.setDataType(2);
                    LeLanSDK.getInstance().submitExtraData(extraData);
                    if (reportFirebase) {
                        TaldaLiaLog.d("firebaseLogEvent create_role");
                        LeLanSDK.getInstance().firebaseLogEvent("create_role", null);
                    }
                    if (reportAppsflyer) {
                        TaldaLiaLog.d("appsFlyerLogEvent af_create_role");
                        LeLanSDK.getInstance().appsFlyerLogEvent("af_create_role", null);
                    }
                    if (tiktokBusinessReport) {
                        LeLanSDK.getInstance().trackTiktokEvent("Create Role", "");
                    }
                    break;

                case "roleLogin":
                    UserExtraData extraData2 = new UserExtraData();
                    extraData2.setRoleID(roleId);
                    extraData2.setRoleLevel(Integer.parseInt(roleLevel));
                    extraData2.setRoleName(roleName);
                    extraData2.setServerID(serverId);
                    extraData2.setServerName(serverName);
                    extraData2.setRoleVipLevel(Integer.parseInt(vip));
                    extraData2.setDataType(3);
                    LeLanSDK.getInstance().submitExtraData(extraData2);

                    break;

                case "stageClear":
                    // Uses the application context held by TaldaLiaSDK and an empty string; no
                    // channel switch gates this call.
                    LeLanSDK.getInstance().logAchievedLevelEvent(TaldaLiaSDK.getInstance().getContext(), "");
                    break;

                case "roleUp":
                    UserExtraData extraData3 = new UserExtraData();
                    extraData3.setRoleID(roleId);
                    extraData3.setRoleLevel(Integer.parseInt(roleLevel));
                    extraData3.setRoleName(roleName);
                    extraData3.setServerID(serverId);
                    extraData3.setServerName(serverName);
                    extraData3.setRoleVipLevel(Integer.parseInt(vip));
                    extraData3.setDataType(4);
                    LeLanSDK.getInstance().submitExtraData(extraData3);
                    // The event name embeds the level: roleLevel "12" gives Level_12 for Firebase
                    // and af_Level_12 for AppsFlyer.
                    if (reportFirebase) {
                        TaldaLiaLog.d("firebaseLogEvent Level_" + roleLevel);
                        LeLanSDK.getInstance().firebaseLogEvent("Level_" + roleLevel, null);
                    }
                    if (reportAppsflyer) {
                        TaldaLiaLog.d("appsFlyerLogEvent af_Level_" + roleLevel);
                        LeLanSDK.getInstance().appsFlyerLogEvent("af_Level_" + roleLevel, null);
                    }

                    if (tiktokBusinessReport) {
                        JSONObject tiktokBusinessReportObject = new JSONObject();
                        try {
                            // The level is stored as a string, e.g. {"value":"12"}; a
                            // JSONException is only printed, and the event still goes out with
                            // whatever the object holds.
                            tiktokBusinessReportObject.put("value", roleLevel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LeLanSDK.getInstance().trackTiktokEvent("DetailedLevel", tiktokBusinessReportObject.toString());
                    }
                    break;

                case "vipUp":
                    // vipUp parses nothing, so vip "3" yields vip3 and af_vip3, while an empty vip
                    // yields plain vip and af_vip.
                    if (reportFirebase) {
                        TaldaLiaLog.d("firebaseLogEvent vip" + vip);
                        LeLanSDK.getInstance().firebaseLogEvent("vip" + vip, null);
                    }
                    if (reportAppsflyer) {
                        TaldaLiaLog.d("appsFlyerLogEvent af_vip" + vip);
                        LeLanSDK.getInstance().appsFlyerLogEvent("af_vip" + vip, null);
                    }
                    break;

                case "tutorialComplete":
                    LeLanSDK.getInstance().logCompletedTutorialEvent(TaldaLiaSDK.getInstance().getContext(), "");
                    if (reportFirebase) {
                        TaldaLiaLog.d("firebaseLogEvent tutorial_complete");
                        LeLanSDK.getInstance().firebaseLogEvent("tutorial_complete", null);
                    }
                    if (reportAppsflyer) {
                        TaldaLiaLog.d("appsFlyerLogEvent af_tutorial_complete");
                        LeLanSDK.getInstance().appsFlyerLogEvent("af_tutorial_complete", null);
                    }

                    if (tiktokBusinessReport) {
                        LeLanSDK.getInstance().trackTiktokEvent("Complete Tutorial", "");
                    }
                    break;

                case "achievementsUnlock":
                    LeLanSDK.getInstance().logUnlockedAchievementEvent(TaldaLiaSDK.getInstance().getContext(), "");
                    if (tiktokBusinessReport) {
                        LeLanSDK.getInstance().trackTiktokEvent("Unlock Achievement", "");
                    }
                    break;

                // The four pass-through cases from here to appsflyerReport send thirdEventName
                // directly and ignore the channel switches.
                case "firebaseReport":
                    TaldaLiaLog.d("firebaseReport");
                    LeLanSDK.getInstance().firebaseLogEvent(thirdEventName, null);
                    break;

                case "adjustReport":
                    // Without payAmount a plain Adjust event is sent; otherwise the amount string
                    // and currency are passed on unchanged, with no division by 100.
                    if (TextUtils.isEmpty(payAmount)) {
                        LeLanSDK.getInstance().adjustNormalEvent(thirdEventName);
                    } else {
                        LeLanSDK.getInstance().adjustPayEvent(thirdEventName, payAmount, payCurrency);
                    }
                    break;

                case "facebookReport":
                    LeLanSDK.getInstance().facebookLogEvent(thirdEventName, null);
                    break;

                case "appsflyerReport":
                    TaldaLiaLog.d("appsflyerReport");
                    if (TextUtils.isEmpty(payAmount)) {
                        LeLanSDK.getInstance().appsFlyerLogEvent(thirdEventName, null);
                    } else {
                        // payAmount goes into af_revenue as given here, unlike the default branch,
                        // which divides it by 100 first.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("af_revenue", payAmount);
                        map.put("af_purchase_currency", payCurrency);
                        LeLanSDK.getInstance().appsFlyerLogEvent(thirdEventName, map);
                    }
                    break;
                // Any other eventType is reported under its own name: level_achieved becomes
                // Firebase level_achieved and AppsFlyer af_level_achieved, and the nested switch
                // adds a TikTok event for the four names it handles.
                default:
                    TaldaLiaLog.d("default eventType: " + eventType);
                    if (reportFirebase) {
                        TaldaLiaLog.d("firebaseLogEvent " + eventType);
                        // purchase is logged above but not sent to Firebase; AppsFlyer and TikTok
                        // still receive it.
                        if (!eventType.equals("purchase")) {
                            LeLanSDK.getInstance().firebaseLogEvent(eventType, null);
                        }
                    }
                    if (reportAppsflyer) {
                        TaldaLiaLog.d("appsFlyerLogEvent af_" + eventType);
                        if (TextUtils.isEmpty(payAmount)) {
                            LeLanSDK.getInstance().appsFlyerLogEvent("af_" + eventType, null);
                        } else {
                            // payAmount is in cents
                            HashMap<String, String> map = new HashMap<>();
                            // Worked example: payAmount "1999" gives 1999 / 100.0 = 19.99,
                            // formatted as "19.99", with Locale.US keeping a dot as the decimal
                            // mark. A non-integer payAmount such as "19.99" throws here, so
                            // AppsFlyer gets nothing and the TikTok step below is skipped.
                            map.put("af_revenue", String.format(Locale.US, "%.2f", Integer.parseInt(payAmount) / 100.0));
                            map.put("af_purchase_currency", payCurrency);
                            LeLanSDK.getInstance().appsFlyerLogEvent("af_" + eventType, map);
                        }
                    }
                    if (tiktokBusinessReport) {
                        switch (eventType) {
                            case "level_achieved":
                                LeLanSDK.getInstance().trackTiktokEvent("Achieve Level", "");
                                break;
                            case "join_group":
                                LeLanSDK.getInstance().trackTiktokEvent("JoinGroup", "");
                                break;
                            case "begin_checkout":
                                //订单、结帐
                                LeLanSDK.getInstance().trackTiktokEvent("Checkout", "");
                                break;
                            case "purchase":
                                //订单、结帐
                                JSONObject tiktokBusinessReportObject = new JSONObject();
                                try {
                                    tiktokBusinessReportObject.put("Currency", payCurrency);
                                    // TikTok receives payAmount exactly as given, e.g. "1999", not
                                    // the divided value sent to AppsFlyer.
                                    tiktokBusinessReportObject.put("value", payAmount);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                LeLanSDK.getInstance().trackTiktokEvent("Purchase", tiktokBusinessReportObject.toString());
                                break;
                            default:
                                break;
                        }
                    }

                    break;
            }
        } catch (Exception e) {
            TaldaLiaLog.d("extEventFunc Exception: " + e.getMessage());
        }
    }
}
