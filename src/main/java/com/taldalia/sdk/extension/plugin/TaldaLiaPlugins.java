/*
 * Routes the SDK's extension hooks into plugin features. onAppAttach registers an event listener
 * that forwards account and expand data to a crash monitor loaded by reflection and starts a
 * device-string request after the privacy event. It also attaches helper components and installs
 * an activity callback that relays lifecycle, activity results and permission results back to this
 * object. handleExtendedFunction maps integer function codes to helpers and, for many codes,
 * reports the outcome through TaldaLiaSDK.onExtendedFunctionInterfaceResult under the same code.
 * The reflective crash calls share the static class, instance and method-name fields, and the
 * afterPause flag links onPause to onResume.
 */
package com.taldalia.sdk.extension.plugin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.taldalia.sdk.ActivityCallbackAdapter;
import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.IEventListener;
import com.taldalia.sdk.SDKParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.activity.PrivacyActivity;
import com.taldalia.sdk.extension.plugin.debug.ExtFunctionMockDataHandler;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.extension.plugin.utils.ClipboardUtil;
import com.taldalia.sdk.extension.plugin.utils.ExtendedFunctionUtils;
import com.taldalia.sdk.extension.plugin.utils.MarketUtils;
import com.taldalia.sdk.extension.plugin.utils.MediaHelper;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.plugin.TaldaLiaAdPublisher;
import com.taldalia.sdk.push.TaldaLiaPush;
import com.taldalia.sdk.toolset.TaldaLiaTools;
import com.taldalia.sdk.verify.UToken;
import com.fendavel.tools.ApplicationInformationUtils;
import com.fendavel.tools.deviceStr.IDevStrListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as one shared instance through getInstance. The activity callback calls back through
 * TaldaLiaPlugins.this, so the afterPause flag in use belongs to the object whose onAppAttach
 * installed that callback.
 */
public class TaldaLiaPlugins {
    private static final String TAG = "TaldaLiaPlugins";
    /**
     * Set by onPause and cleared by onResume, so the first resume after onCreate does not repeat
     * the agreement check that onCreate already made.
     */
    private boolean afterPause = false;

    private static TaldaLiaPlugins instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TaldaLiaPlugins getInstance() {
        if (instance == null) {
            instance = new TaldaLiaPlugins();
        }
        return instance;
    }


    /**
     * xcrash类, 采集崩溃日志的SDK
     */
    private static Class<?> crashClass;
    /**
     * 采集日志入口的伴随类实例单例
     */
    private static Object crashInstance;

    /**
     * Resolved with Class.forName at each use, so the crash library is needed only at run time; if
     * it is absent, each reflective call throws, and every caller here catches and logs the
     * exception.
     */
    private static String loadClassPath = "xcrash.SYMonitorCrash";
    /**
     * Static no-argument method on that class that returns its shared instance; it is invoked with
     * a null receiver.
     */
    private static String instanceMethod = "getInstance";

    /**
     * Overwritten with the method name (setAccountId, setExpandJson or init) just before each
     * reflective lookup, so a value left by an earlier call has no effect on a later one.
     */
    private static String targetMethod = "";

    /**
     * 注册事件监听，并初始化相关组件
     *
     * @param context   上下文
     */
    public void onAppAttach(Context context) {
        TaldaLiaLog.d("TaldaLiaPlugins onAppAttach");

        // Registered under the tag "TaldaLiaPlugins". It is added before the components below are
        // attached, so it is already in place for events they raise.
        EventHandler.getInstance().addListener(new IEventListener() {
            @Override
            public void onEvent(Context context, int event, boolean success, String msg, Object data) {
                // Only three event codes are acted on; any other code, including the 991005 raised
                // further down, passes through this switch with no effect here.
                switch (event) {
                    case 991001:
                        try {
                            //账号
                            EventHandler.getInstance().makeCallLog("SYMonitorCrash.setAccountId");
                            try {
                                targetMethod = "setAccountId";
                                crashClass = Class.forName(loadClassPath);
                                // The class and its singleton are looked up again on every event;
                                // the static fields are refreshed here, not reused from an earlier
                                // call.
                                crashInstance = crashClass.getDeclaredMethod(instanceMethod).invoke(null);
                                // The event data is cast to UToken; other data types throw
                                // ClassCastException and null data throws NullPointerException,
                                // and the inner catch logs both.
                                String uData = ((UToken) data).getUID();
                                if (!TextUtils.isEmpty(uData)) {
                                    TaldaLiaLog.d("execute setAccountId success......." + uData);
                                    // Looks up setAccountId(String) and calls it on the monitor
                                    // instance with the UID; an empty or null UID skips the call
                                    // and only logs.
                                    crashClass.getMethod(targetMethod, String.class).invoke(crashInstance, uData);
                                }else{
                                    TaldaLiaLog.d("execute setAccountId UId is empty");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                TaldaLiaLog.d("execute setAccountId exception is " + e.toString());
                            }
                        } catch (Exception e) {
                            TaldaLiaLog.e("EventHandler onEvent error: " + e.toString());
                        }
                        break;

                    // Logged as the privacy-agreed event; asks the server for the device string
                    // unless the channel check below stops it.
                    case 991004:
                        try {
                            TaldaLiaLog.d("TaldaLiaPlugins EVENT_PRIVACY_AGREED");
                            SDKParams params = TaldaLiaSDK.getInstance().getChannelInfo();
                            // A dealer id of "54" in the channel info ends the handling: onEvent
                            // returns without requesting the device string, so neither 991005
                            // result is raised. Null params or a missing key take the else branch.
                            if (params != null
                                    && params.contains("TALDALIA_CHANNEL_DEALER_ID")
                                    && params.getString("TALDALIA_CHANNEL_DEALER_ID").equals("54")) {
                                return;
                            } else {
                                EventHandler.getInstance().makeCallLog("ApplicationInformationUtils.initServerDevStr");
                                // Requests the device string asynchronously with the SDK's stored
                                // context. Each outcome is published again through EventHandler as
                                // event 991005: success true with the string as msg, or success
                                // false with an empty msg and no data.
                                ApplicationInformationUtils.getInstance().initServerDevStr(TaldaLiaSDK.getInstance().getContext(), new IDevStrListener() {
                                    @Override
                                    public void onFailed(int code, String msg) {
                                        TaldaLiaLog.d("initServerDevStr fail, code=" + code + ", msg=" + msg);
                                        EventHandler.getInstance().onEvent(TaldaLiaSDK.getInstance().getContext(), 991005, false, "", null);
                                    }

                                    @Override
                                    public void onSuccess(String dataStr) {
                                        TaldaLiaLog.d("initServerDevStr success: " + dataStr);
                                        EventHandler.getInstance().onEvent(TaldaLiaSDK.getInstance().getContext(), 991005, true, dataStr, null);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            TaldaLiaLog.e("EventHandler onEvent error: " + e.toString());
                        }
                        break;
                    case 991002:
                        try {
                            //自动扩展
                            EventHandler.getInstance().makeCallLog("SYMonitorCrash.setExpandJson");
                            try {
                                targetMethod = "setExpandJson";
                                crashClass = Class.forName(loadClassPath);
                                crashInstance = crashClass.getDeclaredMethod(instanceMethod).invoke(null);
                                // The expand JSON arrives in msg, not in data. It is passed to
                                // setExpandJson(String, int) with the int fixed at 1, and an empty
                                // msg skips the call.
                                if (!TextUtils.isEmpty(msg)) {
                                    TaldaLiaLog.d("execute auto expend success......." + msg);
                                    crashClass.getMethod(targetMethod, String.class, int.class).invoke(crashInstance, msg, 1);
                                }else{
                                    TaldaLiaLog.d("execute auto expend UId is empty");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                TaldaLiaLog.d("execute auto expend exception is " + e.toString());
                            }
                        } catch (Exception e) {
                            TaldaLiaLog.e("EventHandler onEvent error: " + e.toString());
                        }
                        break;
                }

            }

        }, "TaldaLiaPlugins");

        // Each of these three helpers receives the context passed in here, after the listener
        // above is registered.
        ApplicationInformationUtils.getInstance().onAppAttach(context);
        PrivacyActivity.onAppAttach(context);

        ExtFunctionMockDataHandler.init(context);

        // The game activity's lifecycle reaches the plugins through TaldaLiaSDK. onCreate comes once
        // the SDK has the activity (at init): the agreement is checked then, and push starts.
        TaldaLiaSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                PrivacyActivity.checkAndShowAgreement();
                TaldaLiaPush.getInstance().init(TaldaLiaSDK.getInstance().getContext());
            }

            // Pause and resume go to this class's own methods so that the afterPause flag decides
            // when the agreement is checked again.
            @Override
            public void onPause() {
                TaldaLiaPlugins.this.onPause();
            }

            @Override
            public void onResume() {
                TaldaLiaPlugins.this.onResume();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Activity results and permission results from the game activity are forwarded
                // unchanged; the methods below decide which helpers receive them.
                TaldaLiaPlugins.this.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                TaldaLiaPlugins.this.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }

    /**
     * 扩展功能接口调用回调接口
     *
     * @param context       上下文
     * @param functionCode  接口功能码
     * @param parameters    请求参数
     * @return 是否处理该功能请求
     */
    public boolean handleExtendedFunction(final Context context, final int functionCode, final String parameters) {
        // The mock handler sees every code first; when it returns true, the real handling is
        // skipped and the call counts as handled.
        if (ExtFunctionMockDataHandler.handleExtendedFunctionBefore(context, functionCode, parameters)) {
            return true;
        }
        // Each recognized code returns true once its work has started, even when the outcome
        // arrives later through a callback; the return value says only that the code was
        // recognized, not that it succeeded.
        switch (functionCode) {
            case 1006: //安卓加群检测接口
                // ExtendedFunctionUtils receives the raw parameter string; any result for these
                // codes is reported from inside that helper, not from this switch.
                ExtendedFunctionUtils.getInstance().checkJoinQQGroup(parameters);
                return true;
            case 1007: //安卓加群接口
                ExtendedFunctionUtils.getInstance().joinQQGroup(parameters);
                return true;
            case 1008: //获取推送信息
                ExtendedFunctionUtils.getInstance().getPushInfo();
                return true;
            case 1009: //程序版本信息
                ExtendedFunctionUtils.getInstance().getPackageInfo();
                return true;
            case 1040:  //广告加载
                // Ad loading and showing report asynchronously: the listener's result code is
                // dropped, and only the success flag and message reach the game, under 1040 or
                // 1042.
                TaldaLiaAdPublisher.getInstance().loadAd(parameters, new ResultListener() {
                    @Override
                    public void onSuccessResult(int resultCode, String resultMsg) {
                        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1040, true, resultMsg);
                    }

                    @Override
                    public void onFailResult(int resultCode, String errorMsg) {
                        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1040, false, errorMsg);
                    }
                });
                return true;
            case 1041: //广告是否加载
                // Answers synchronously: the boolean from ifLoaded becomes the success flag, with
                // an empty message.
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1041, TaldaLiaAdPublisher.getInstance().ifLoaded(parameters), "");
                return true;
            case 1042: //广告显示
                TaldaLiaAdPublisher.getInstance().showAd(parameters, new ResultListener() {
                    @Override
                    public void onSuccessResult(int resultCode, String resultMsg) {
                        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1042, true, resultMsg);
                    }

                    @Override
                    public void onFailResult(int resultCode, String errorMsg) {
                        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1042, false, errorMsg);
                    }
                });
                return true;
            case 1026://打开隐私保护弹框，显示服务协议
                // The int picks the document: 1 for the service agreement (1026) and 0 for the
                // privacy policy (1027), as the case comments give.
                PrivacyActivity.showPrivacyDetail(TaldaLiaSDK.getInstance().getContext(), 1, parameters);
                return true;
            case 1027://打开隐私保护弹框，显示隐私协议
                PrivacyActivity.showPrivacyDetail(TaldaLiaSDK.getInstance().getContext(), 0, parameters);
                return true;
            case 1043: //检测文件并安装
                ExtendedFunctionUtils.getInstance().checkAndInstallApk(parameters);
                return true;
            case 1051: //检查一次资源开关
                ExtendedFunctionUtils.getInstance().checkResourcesSwitch();
                return true;
            case 1052: //把指定内容复制到粘贴板，参数：字符串
                // On a successful write, the copied text itself is echoed back as the message; a
                // failed write reports false with a fixed failure text.
                if (ClipboardUtil.write(TaldaLiaSDK.getInstance().getContext(), parameters)) {
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(functionCode, true, parameters);
                } else {
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(functionCode, false, "写入失败");
                }
                return true;
            case 1053: //读取粘贴板字符串
                String result = ClipboardUtil.read(TaldaLiaSDK.getInstance().getContext());
                // An empty clipboard and a failed read are reported the same way, as false with
                // the read-failure text, so the caller cannot tell them apart.
                if (!TextUtils.isEmpty(result)) {
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(functionCode, true, result);
                } else {
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(functionCode, false, "读取失败");
                }
                return true;
            case 9001://发送xCrash错误信息
                ExtendedFunctionUtils.getInstance().sendXcrashErrorMessage(parameters);
                return true;
            case 9002://设置xCrash扩展信息
                ExtendedFunctionUtils.getInstance().setXcrashExpandJson(parameters);
                return true;
            case  9000://启动崩溃日志
                // Starts the crash monitor with the given configuration; this switch sends no
                // result back for code 9000.
                initHitbug(parameters);
                return true;

            case 1048: // 从图库选择照片
                // Picking and capturing photos finish asynchronously; TaldaLiaTools also receives
                // the activity and permission results forwarded further down.
                TaldaLiaTools.getInstance().pickFromGallery(
                        new ResultListener() {
                            @Override
                            public void onSuccessResult(int resultCode, String resultMsg) {
                                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1048, true, resultMsg);
                            }
                            @Override
                            public void onFailResult(int resultCode, String errorMsg) {
                                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1048, false, errorMsg);
                            }
                        }
                );
                return true;
            case 1049: // 相机拍摄照片
                TaldaLiaTools.getInstance().takePhoto(
                        new ResultListener() {
                            @Override
                            public void onSuccessResult(int resultCode, String resultMsg) {
                                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1049, true, resultMsg);
                            }
                            @Override
                            public void onFailResult(int resultCode, String errorMsg) {
                                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1049, false, errorMsg);
                            }
                        }
                );
                return true;

            case 8001: // 分享
                ExtendedFunctionUtils.getInstance().share(parameters);
                return true;
            case 8002: // 获取分享数据
                ExtendedFunctionUtils.getInstance().getShareData();
                return true;

            case 7001: // 设置推送标签
                ExtendedFunctionUtils.getInstance().setPushTag(parameters);
                return true;
            case 7002: // 获取推送数据
                ExtendedFunctionUtils.getInstance().getPushData();
                return true;
            case 7003: // 设置标签
                ExtendedFunctionUtils.getInstance().setTags(parameters);
                return true;
            case 7004: // 获取标签列表
                ExtendedFunctionUtils.getInstance().getTagList();
                return true;

            case 1059: // 获取媒体文件
                TaldaLiaLog.d("1059 tryGetMedia");
                try{
                    // The parameters must be a JSON object with string keys "type" and "capture".
                    // For example, {"type":"image","capture":"true"} gives type 0 and capture on.
                    // A missing key or bad JSON lands in the catch below, which reports a
                    // failure for 1059.
                    JSONObject json = new JSONObject(parameters);
                    // getString throws JSONException when "type" is missing; any value other than
                    // "image", for example "video", leaves type at 1.
                    final String strType = json.getString("type");
                    //0: image, otherwise 1
                    int type = 1;
                    if(strType.equals("image")){
                        type = 0;
                    }
                    boolean awsCapture = false;
                    // Only the exact string "true" turns capture on; a value such as "True" or "1"
                    // leaves it off.
                    String capture = json.getString("capture");
                    if(capture.equals("true")){
                        awsCapture = true;
                    }
                    // Copy the callback uses so that the result is reported under the same code,
                    // 1059.
                    final int finalFunctionCode = functionCode;
                    MediaHelper.tryGetMedia(TaldaLiaSDK.getInstance().getContext(), type, awsCapture, new MediaHelper.MediaCallback() {
                        @Override
                        public void onSucceed(String filePath) {
                            // On success the caller receives a JSON string that echoes the
                            // requested type next to the file path, for example
                            // {"type":"image","path":...}; a build error reports false instead.
                            JSONObject mediaJson = new JSONObject();
                            try{
                                mediaJson.put("type",strType);
                                mediaJson.put("path",filePath);
                                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(finalFunctionCode, true, mediaJson.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(finalFunctionCode, false, "json Build failure!");
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(finalFunctionCode, false, msg);
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(functionCode, false, e.toString());
                }
                return true;

            case 1019: //获取设备性能评分
                ExtendedFunctionUtils.getInstance().getDeviceScore(parameters);
                return true;
            case 10001: //获取IMSI
                // Passes the SDK's stored context, not the context argument of this method.
                ExtendedFunctionUtils.getInstance().getImsi(TaldaLiaSDK.getInstance().getContext());
                return true;
            case 1141040: // 是否保存了代码广告位id
                // Reads "ad_code_id" from shared preferences with "" as the default and casts it
                // to String. A stored non-empty value reports true, otherwise false, and both
                // carry an empty message.
                if (TextUtils.isEmpty((String) SharedPreferencesUtils.getParam(TaldaLiaSDK.getInstance().getContext(), "ad_code_id", ""))) {
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1141040, false, "");
                } else {
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1141040, true, "");
                }
                return true;
            case 1014: // 跳转其他应用
                ExtendedFunctionUtils.getInstance().jumpOtherApp(TaldaLiaSDK.getInstance().getContext(), parameters);
                return true;
            case 1021: // 打开应用市场详情页
                // Unlike most cases, this one uses the context passed to this method rather than
                // the SDK's stored context.
                MarketUtils.getTools().launchAppDetail(context, parameters);
                return true;
            default:
                break;
        }
        // Unrecognized codes go to the mock handler's after-hook, whose return value decides
        // whether the code counts as handled.
        return ExtFunctionMockDataHandler.handleExtendedFunctionAfter(context, functionCode, parameters);
    }

    /**
     * {@link android.app.Activity#onActivityResult(int, int, Intent)}
     *
     * @param requestCode   requestCode
     * @param resultCode    resultCode
     * @param data          {@link Intent}
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both helpers receive every result, ExtendedFunctionUtils first; this method does no
        // filtering by request code.
        ExtendedFunctionUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        TaldaLiaTools.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * {@link android.app.Activity#onRequestPermissionsResult(int, String[], int[])}
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults {@link android.content.pm.PackageManager#PERMISSION_GRANTED}
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only TaldaLiaTools receives permission results.
        TaldaLiaTools.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * {@link android.app.Activity#onPause()}
     */
    public void onPause(){
        afterPause = true;
    }

    /**
     * {@link android.app.Activity#onResume()}
     * 仅在暂停后恢复时检查并显示协议弹框
     */
    public void onResume(){
        // Sequence: onCreate checks the agreement, and the first onResume sees afterPause false
        // and skips. After onPause, the next onResume checks again and clears the flag, so each
        // pause leads to at most one extra check.
        if (afterPause) {
                 PrivacyActivity.checkAndShowAgreement();
             afterPause = false;
        }
    }

    /**
     * 初始化xcrash的崩溃log收集
     *
     * @param data  初始化参数
     */
    private void initHitbug(String data){
        // Follows the same reflective pattern as the event listener: resolve the class, fetch its
        // instance, then call init(Application, String, SYMonitorCrashCallBack). The callback type
        // is also resolved by name, and null is passed for it.
        try{
            EventHandler.getInstance().makeCallLog("SYMonitorCrash.init");
            targetMethod = "init";
            crashClass = Class.forName(loadClassPath);
            crashInstance = crashClass.getDeclaredMethod(instanceMethod).invoke(null);
            // An empty configuration string skips init and only logs, so the monitor is not
            // started.
            if (!TextUtils.isEmpty(data)) {
                TaldaLiaLog.d("excute initHitbug init......." + data);
                crashClass.getMethod(targetMethod, Application.class, String.class, Class.forName("xcrash.SYMonitorCrashCallBack")).invoke(
                        crashInstance, TaldaLiaSDK.getInstance().getApplication(), data, null);
            }else{
                TaldaLiaLog.d("initHitbug data is empty " + data);
            }
        }catch (Exception e){
            // Failures, such as ClassNotFoundException when the crash library is absent, are
            // printed and logged here and never reach the caller of handleExtendedFunction.
            e.printStackTrace();
            TaldaLiaLog.d("initHitbug exception is " + e.toString());
        }
    }
}
